package com.braderen.common.blast.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A BLAST database searches run against: a local one, searched with blastn of NCBI BLAST+ (a FASTA
 * file is first made into a database with makeblastdb), or the remote one at the BLAST URL, reached
 * through the BLAST URL API (Put the query, poll SearchInfo until READY, Get the report). One local
 * connection is kept per database type; reset drops it, so the next search opens the database anew.
 */
public class BlastDbConnection {

	/** queries shorter than this are searched with the short-query settings */
	private static final int SHORT_QUERY = 30;

	private static final Map<BlastDbType, BlastDbConnection> itsConnections = new EnumMap<>(
			BlastDbType.class);

	private final String itsSource;

	private final String itsDbPath;

	private final String itsUrl;

	private BlastDbConnection(String aSource, String aDbPath, String aUrl) {
		itsSource = aSource;
		itsDbPath = aDbPath;
		itsUrl = aUrl;
	}

	/**
	 * The local database of the given type made from aSource: a BLAST database (its base name) or
	 * a FASTA file.
	 */
	public static synchronized BlastDbConnection getConnection(BlastDbType aType, String aSource)
			throws IOException {
		BlastDbConnection conn = itsConnections.get(aType);
		if (conn == null || !conn.itsSource.equals(aSource)) {
			conn = new BlastDbConnection(aSource, openDb(aSource), null);
			itsConnections.put(aType, conn);
		}
		return conn;
	}

	/** The database aDatabase at the BLAST URL aUrl. */
	public static BlastDbConnection getRemoteConnection(String aUrl, String aDatabase) {
		return new BlastDbConnection(aDatabase, null, aUrl);
	}

	public static synchronized void reset(BlastDbType aType) {
		itsConnections.remove(aType);
	}

	private static String openDb(String aSource) throws IOException {
		for (String ext : new String[] { ".nsq", ".nal", ".nin" }) {
			if (new File(aSource + ext).exists()) {
				return aSource;
			}
		}
		if (!new File(aSource).isFile()) {
			throw new IOException("No BLAST database or FASTA file: " + aSource);
		}
		File dir = Files.createTempDirectory("blastdb").toFile();
		dir.deleteOnExit();
		String db = new File(dir, "db").getPath();
		run(List.of("makeblastdb", "-dbtype", "nucl", "-in", aSource, "-out", db), null);
		for (File f : dir.listFiles()) {
			f.deleteOnExit();
		}
		return db;
	}

	/**
	 * Searches the bases aQuery (named aName in the report) with blastn and returns the report, as
	 * BLAST XML when aXml is set, else as HTML.
	 */
	public String search(String aName, String aQuery, double aExpect, boolean aXml)
			throws IOException {
		boolean isShort = aQuery.length() < SHORT_QUERY;
		if (itsUrl != null) {
			return searchRemote(aQuery, aExpect, aXml, isShort);
		}
		List<String> cmd = new ArrayList<>(List.of("blastn", "-db", itsDbPath, "-evalue",
				String.valueOf(aExpect), "-task", isShort ? "blastn-short" : "blastn"));
		if (aXml) {
			cmd.addAll(List.of("-outfmt", "5"));
		} else {
			cmd.add("-html");
		}
		return run(cmd, ">" + aName + "\n" + aQuery + "\n");
	}

	private String searchRemote(String aQuery, double aExpect, boolean aXml, boolean aShort)
			throws IOException {
		String put = "CMD=Put&PROGRAM=blastn&DATABASE=" + enc(itsSource) + "&EXPECT=" + aExpect
				+ (aShort ? "&WORD_SIZE=7" : "") + "&QUERY=" + enc(aQuery);
		String reply = http(itsUrl, put);
		Matcher rid = Pattern.compile("RID = (\\S+)").matcher(reply);
		if (!rid.find()) {
			throw new IOException("The BLAST server returned no request id");
		}
		Matcher rtoe = Pattern.compile("RTOE = (\\d+)").matcher(reply);
		long wait = rtoe.find() ? Long.parseLong(rtoe.group(1)) * 1000 : 0;
		String get = itsUrl + "?CMD=Get&RID=" + enc(rid.group(1));
		try {
			while (true) {
				Thread.sleep(Math.max(wait, 200));
				String status = http(get + "&FORMAT_OBJECT=SearchInfo", null);
				if (status.contains("Status=READY")) {
					break;
				}
				if (!status.contains("Status=WAITING")) {
					throw new IOException("The BLAST search failed at the server");
				}
				wait = 3000;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("BLAST search interrupted");
		}
		return http(get + "&FORMAT_TYPE=" + (aXml ? "XML" : "HTML"), null);
	}

	private static String enc(String aText) {
		return URLEncoder.encode(aText, StandardCharsets.UTF_8);
	}

	private static String http(String aUrl, String aPost) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(aUrl).openConnection();
		if (aPost != null) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(aPost.getBytes(StandardCharsets.UTF_8));
			}
		}
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("BLAST server: HTTP " + conn.getResponseCode());
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String run(List<String> aCmd, String aInput) throws IOException {
		Process p = new ProcessBuilder(aCmd).redirectErrorStream(false).start();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		Thread errReader = new Thread(() -> {
			try {
				p.getErrorStream().transferTo(err);
			} catch (IOException e) {
				// the process ended
			}
		});
		errReader.start();
		try (OutputStream in = p.getOutputStream()) {
			if (aInput != null) {
				in.write(aInput.getBytes(StandardCharsets.UTF_8));
			}
		}
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		try {
			int rc = p.waitFor();
			errReader.join();
			if (rc != 0) {
				throw new IOException(aCmd.get(0) + " failed: " + err.toString(StandardCharsets.UTF_8).trim());
			}
		} catch (InterruptedException e) {
			p.destroy();
			Thread.currentThread().interrupt();
			throw new IOException(aCmd.get(0) + " interrupted");
		}
		return out;
	}

	/**
	 * The hits of a BLAST XML report, one row each: checked (Boolean, false), the hit's definition
	 * (String), the e-value of its best HSP (Double) and the query range that HSP covers (Integer
	 * from, Integer to). Several reports in one text are read in turn.
	 */
	public static List<List<Object>> getHits(String aXml) throws IOException {
		List<List<Object>> hits = new ArrayList<>();
		int start = aXml.indexOf("<?xml");
		while (start >= 0) {
			int next = aXml.indexOf("<?xml", start + 1);
			String doc = next < 0 ? aXml.substring(start) : aXml.substring(start, next);
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				NodeList hitNodes = factory.newDocumentBuilder()
						.parse(new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8)))
						.getElementsByTagName("Hit");
				for (int i = 0; i < hitNodes.getLength(); i++) {
					Element hit = (Element) hitNodes.item(i);
					Element hsp = (Element) hit.getElementsByTagName("Hsp").item(0);
					hits.add(new ArrayList<>(List.of(Boolean.FALSE, text(hit, "Hit_def"),
							Double.valueOf(text(hsp, "Hsp_evalue")),
							Integer.valueOf(text(hsp, "Hsp_query-from")),
							Integer.valueOf(text(hsp, "Hsp_query-to")))));
				}
			} catch (Exception e) {
				throw new IOException("Unreadable BLAST report: " + e.getMessage());
			}
			start = next;
		}
		return hits;
	}

	private static String text(Element aParent, String aTag) {
		return aParent.getElementsByTagName(aTag).item(0).getTextContent().trim();
	}
}
