INSERT INTO CurrentAffairsIndia VALUES (6, 'ISRO''s GSLV Mk III made its first experimental flight from Sriharikota, carrying the CARE crew module.', '18 December 2014', 20141218);
INSERT INTO CurrentAffairsIndia VALUES (7, 'Minorities Rights Day was observed across India.', '18 December 2014', 20141218);
INSERT INTO CurrentAffairsMCQ VALUES (6, 'Which rocket carried the CARE crew module on 18 December 2014?', 'GSLV Mk III', 'A) PSLV B) GSLV Mk II C) GSLV Mk III D) ASLV', 201412);
INSERT INTO CurrentAffairsMCQ VALUES (7, 'The Nobel Prize in Physics 2014 was awarded for which invention?', 'Blue LEDs', 'A) Blue LEDs B) Graphene C) Lasers D) Solar cells', 201412);
INSERT INTO HindiCurrentAffairsMCQ VALUES (5, '18 दिसंबर 2014 को CARE मॉड्यूल किस रॉकेट से भेजा गया?', 'जीएसएलवी मार्क III', 'A) पीएसएलवी B) जीएसएलवी मार्क II C) जीएसएलवी मार्क III D) एएसएलवी', 201412);
