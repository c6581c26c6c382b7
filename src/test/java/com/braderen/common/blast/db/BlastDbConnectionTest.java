/*
 * Tests BLAST searching through BlastDbConnection against a local database built from a FASTA file
 * in a temporary directory, and against a remote service played by a JDK HttpServer on a loopback
 * port. The remote test records every request the fake server receives, so the order of the put,
 * poll and fetch calls and their parameters can be checked.
 */
package com.braderen.common.blast.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlastDbConnectionTest {

	static final String GENE_A = "ATGGCTAGCTTCGATCGGATCCTAGGCTTAACGTTGCAAGCTTCGGATATCCGTACGGATCCATGCAATTGGCCTAGGTTCAAGCT";
	static final String GENE_B = "TTGACCGTAGGCATTACGGATCTTGCAGGCTAACCGTTAGGCATCCAGTTGCAACGGTACTTGACCAGTGGATTCAGGCATAC";

	@TempDir
	Path itsDir;

	@Test
	void localSearchFindsOnlyWhatTheDatabaseHolds() throws IOException {
		Path fasta = itsDir.resolve("genes.fa");
		Files.writeString(fasta, ">geneA first gene\n" + GENE_A + "\n>geneB second gene\n" + GENE_B + "\n");
		BlastDbConnection.reset(BlastDbType.USER);
		BlastDbConnection db = BlastDbConnection.getConnection(BlastDbType.USER, fasta.toString());

		// The query is GENE_A's bases 20 to 44, 25 long, so the hit row's columns 3 and 4 read 1
		// and 25, the query's full span; parsing the report twice over gives one row per report.
		String found = db.search("probe", GENE_A.substring(20, 45), 1e-3, true);
		assertTrue(found.contains("<BlastOutput>") && found.contains("geneA"));
		assertFalse(found.contains("geneB"));
		List<List<Object>> hits = BlastDbConnection.getHits(found + found);
		assertEquals(2, hits.size());
		assertEquals(List.of(false, "geneA first gene", 1, 25), List.of(hits.get(0).get(0),
				hits.get(0).get(1), hits.get(0).get(3), hits.get(0).get(4)));
		assertTrue((Double) hits.get(0).get(2) < 1e-3);

		// With the last argument false the report comes back as HTML instead of XML.
		String html = db.search("amplicon", GENE_B.substring(5, 70), 1e-3, false);
		assertTrue(html.contains("<HTML>") || html.contains("<html>"));
		assertTrue(html.contains("geneB"));

		// A GC/AT repeat found in neither gene gives a report without any hit.
		String none = db.search("other", "GGGGCCCCGGGGCCCCAAAATTTTAAAACCCC", 1e-3, true);
		assertFalse(none.contains("<Hit>"));
	}

	@Test
	void missingDatabaseIsAnError() {
		assertThrows(IOException.class, () -> BlastDbConnection.getConnection(BlastDbType.USER,
				itsDir.resolve("none").toString()));
	}

	@Test
	void remoteSearchPutsPollsAndGetsTheReport() throws IOException {
		List<String> requests = new ArrayList<>();
		// Port 0 lets the system choose a free port, read back when building url.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/blast", exchange -> {
			String request = exchange.getRequestURI().getRawQuery() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(request);
			// Put gets RID R42, or BAD for a TTTT query; SearchInfo polls answer FAILED for BAD,
			// WAITING while fewer than 3 requests are recorded and READY after; any other request
			// gets an XML report echoing the request, so its parameters can be checked.
			String reply = request.contains("CMD=Put")
					? "RID = " + (request.contains("QUERY=TTTT") ? "BAD" : "R42") + "\nRTOE = 0\n"
					: request.contains("SearchInfo") ? (request.contains("BAD") ? "Status=FAILED"
							: requests.size() < 3 ? "Status=WAITING" : "Status=READY")
					: "<?xml version=\"1.0\"?><BlastOutput>" + request + "</BlastOutput>";
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/blast";
			String report = BlastDbConnection.getRemoteConnection(url, "nt").search("p", "ACGTACGTAC", 5, true);
			assertTrue(requests.get(0).contains("DATABASE=nt") && requests.get(0).contains("QUERY=ACGTACGTAC")
					&& requests.get(0).contains("WORD_SIZE=7"));
			assertTrue(report.contains("FORMAT_TYPE=XML") && report.contains("RID=R42"));
			// Put, two polls (WAITING, then READY at the third request) and the fetch make 4
			// requests.
			assertEquals(4, requests.size());
			// The TTTT query gets RID BAD, whose poll answers FAILED, and that must surface as
			// IOException.
			assertThrows(IOException.class, () -> BlastDbConnection.getRemoteConnection(url, "nt")
					.search("p", "TTTT", 5, false));
		} finally {
			server.stop(0);
		}
	}
}
