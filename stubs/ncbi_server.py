#!/usr/bin/env python3
"""Stand-in for NCBI's BLAST URL API and E-utilities efetch, for tries and tests.

Answers only what the program's clients ask (BlastDbConnection, SequenceManager), doing the work
on this machine: BLAST through ncbi-blast+ (blastn, blast_formatter) on one local database, records
looked up by accession in a folder of GenBank flat files and dbSNP FASTA records. Binds 127.0.0.1.

  python3 stubs/ncbi_server.py --port 8765 --blastdb DIR/db --records DIR

Point the program at it: Data/BlastUrl.txt = http://127.0.0.1:8765/Blast.cgi,
Data/EntrezUrl.txt = http://127.0.0.1:8765/entrez/eutils/efetch.fcgi
"""
import argparse, os, re, subprocess, tempfile, threading, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

JOBS = {}  # RID -> [status, archive file or error]
LAST = [0]  # seconds the last search took: the next RTOE


def index_records(folder):
	"""GenBank records by LOCUS name, accession and accession.version; dbSNP records by rs number."""
	gb, snp = {}, {}
	for name in sorted(os.listdir(folder)):
		if not os.path.isfile(os.path.join(folder, name)):
			continue
		with open(os.path.join(folder, name), errors='replace') as f:
			text = f.read()
		for rec in re.findall(r'(?ms)^LOCUS .*?^//[^\n]*\n?', text):
			for key in re.findall(r'(?m)^(?:LOCUS|ACCESSION|VERSION) +(\S+)', rec):
				gb[key.upper()] = rec
		for rec in re.findall(r'(?ms)^>[^\n]*\n[^>]*', text):
			m = re.search(r'rs=?(\d+)', rec.split('\n', 1)[0])
			if m:
				snp[m.group(1)] = rec
	return {'nuccore': gb, 'snp': snp}


def run_blast(rid, db, p, work):
	start = time.time()
	archive = os.path.join(work, rid + '.asn')
	cmd = ['blastn', '-db', db, '-task', p.get('PROGRAM', 'blastn'), '-outfmt', '11', '-out', archive]
	if 'EXPECT' in p:
		cmd += ['-evalue', p['EXPECT']]
	if 'WORD_SIZE' in p:
		cmd += ['-word_size', p['WORD_SIZE']]
	r = subprocess.run(cmd, input=p['QUERY'], capture_output=True, text=True)
	JOBS[rid] = ['READY', archive] if r.returncode == 0 else ['FAILED', r.stderr]
	LAST[0] = round(time.time() - start)


class Handler(BaseHTTPRequestHandler):
	def do_GET(self, body=''):
		url = urlsplit(self.path)
		p = {k: v[0] for k, v in parse_qs(url.query + '&' + body).items()}
		if url.path.endswith('/Blast.cgi'):
			self.blast(p)
		elif url.path.endswith('/efetch.fcgi'):
			rec = RECORDS.get(p.get('db'), {}).get(p.get('id', '').upper())
			if rec:
				self.reply(200, rec)
			else:
				self.reply(400, 'Error: Failed to retrieve id: %s\n' % p.get('id', ''))
		else:
			self.reply(404, 'Not found\n')

	def do_POST(self):
		self.do_GET(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode())

	def blast(self, p):
		cmd, rid = p.get('CMD'), p.get('RID')
		if cmd == 'Put' and p.get('QUERY'):
			rid = uuid.uuid4().hex[:11].upper()
			JOBS[rid] = ['WAITING', None]
			threading.Thread(target=run_blast, args=(rid, ARGS.blastdb, p, WORK)).start()
			self.reply(200, '<!--QBlastInfoBegin\n    RID = %s\n    RTOE = %d\nQBlastInfoEnd\n-->\n' % (rid, LAST[0]))
		elif cmd != 'Get':
			self.reply(400, 'Error: CMD must be Put (with QUERY) or Get\n')
		elif p.get('FORMAT_OBJECT') == 'SearchInfo' or JOBS.get(rid, [''])[0] != 'READY':
			self.reply(200, '<!--QBlastInfoBegin\n\tStatus=%s\nQBlastInfoEnd\n-->\n' % JOBS.get(rid, ['UNKNOWN'])[0])
		else:
			xml = p.get('FORMAT_TYPE') == 'XML'
			r = subprocess.run(['blast_formatter', '-archive', JOBS[rid][1]] + (['-outfmt', '5'] if xml else ['-html']),
					capture_output=True, text=True)
			self.reply(200 if r.returncode == 0 else 500, r.stdout or r.stderr, 'text/xml' if xml else 'text/html')

	def reply(self, code, text, ctype='text/plain'):
		data = text.encode()
		self.send_response(code)
		self.send_header('Content-Type', ctype)
		self.send_header('Content-Length', str(len(data)))
		self.end_headers()
		self.wfile.write(data)


if __name__ == '__main__':
	ap = argparse.ArgumentParser(description='NCBI BLAST URL API and efetch stand-in')
	ap.add_argument('--port', type=int, default=8765, help='0 takes a free port; the port is printed')
	ap.add_argument('--blastdb', default='', help='BLAST database (base name) searched for every DATABASE')
	ap.add_argument('--records', required=True, help='folder of GenBank flat files and dbSNP FASTA records')
	ARGS = ap.parse_args()
	RECORDS = index_records(ARGS.records)
	WORK = tempfile.mkdtemp(prefix='ncbi-stub')
	server = ThreadingHTTPServer(('127.0.0.1', ARGS.port), Handler)
	print(server.server_address[1], flush=True)
	server.serve_forever()
