#!/usr/bin/env python3
"""Stand-in for the app's server, which can't be had here. Python 3 standard library only.

It builds its SQLite data from the rows the app ships (src/main/assets/currentaffairsdb.sql)
plus the newer rows in newer.sql beside this file, and listens on 127.0.0.1:3000:
  GET  /currentaffairsdbUpdated   that SQLite file
  POST /CurrentAffairsMCQ         English questions whose Id is above form field IdNumber
  POST /HindiCurrentAffairsMCQ    the same for the Samanya Gyan (Hindi) questions
The POST answer is {"status":"200","count":"N","data":[{"Id","Question","Answer","Options",
"Month"}, ...]} in ascending Id, or {"status":"201","count":"0","data":[]} when there is none.
"""
import json
import os
import sqlite3
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
SOURCES = [os.path.join(HERE, '..', '..', 'src', 'main', 'assets', 'currentaffairsdb.sql'),
           os.path.join(HERE, 'newer.sql')]
TABLES = {'/CurrentAffairsMCQ': 'CurrentAffairsMCQ', '/HindiCurrentAffairsMCQ': 'HindiCurrentAffairsMCQ'}
DB_PATH = os.path.join(tempfile.mkdtemp(), 'currentaffairsdbUpdated')


def build():
    db = sqlite3.connect(DB_PATH)
    for source in SOURCES:
        with open(source, encoding='utf-8') as f:
            db.executescript(f.read())
    db.commit()
    db.close()


class Handler(BaseHTTPRequestHandler):

    def reply(self, status, body, kind):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path != '/currentaffairsdbUpdated':
            return self.reply(404, b'not found', 'text/plain')
        with open(DB_PATH, 'rb') as f:
            self.reply(200, f.read(), 'application/octet-stream')

    def do_POST(self):
        table = TABLES.get(self.path)
        if table is None:
            return self.reply(404, b'not found', 'text/plain')
        form = parse_qs(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'))
        try:
            last = int(form['IdNumber'][0])
        except (KeyError, ValueError):
            return self.reply(400, b'IdNumber is required', 'text/plain')
        db = sqlite3.connect(DB_PATH)
        rows = db.execute('SELECT Id, Questions, Answers, Options, Type FROM ' + table
                          + ' WHERE Id > ? ORDER BY Id', (last,)).fetchall()
        db.close()
        data = [{'Id': str(r[0]), 'Question': r[1], 'Answer': r[2], 'Options': r[3], 'Month': str(r[4])}
                for r in rows]
        answer = {'status': '200' if data else '201', 'count': str(len(data)), 'data': data}
        self.reply(200, json.dumps(answer, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8')


if __name__ == '__main__':
    build()
    ThreadingHTTPServer(('127.0.0.1', 3000), Handler).serve_forever()
