/*
 * Scans the main sources, under src/main/java relative to the working directory, for getValue
 * calls with literal keys and asks the named bundle for each key. Missing keys gather in a
 * TreeSet, so one failure lists them all, sorted, against "[]".
 */
package com.braderen.oligoproject;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.pp.PPMSGBundle;
import com.braderen.pp.PPMenuBundle;

/** Every key the code reads from a bundle has a value in that bundle's file. */
class BundleKeysTest {
	private static final Map<String, UnaryOperator<String>> BUNDLES = Map.of(
			"ADFileBundle", ADFileBundle::getValue, "ADMSGBundle", ADMSGBundle::getValue,
			"ADMenuBundle", ADMenuBundle::getValue, "FileBundle", FileBundle::getValue,
			"MSGBundle", MSGBundle::getValue, "MenuBundle", MenuBundle::getValue,
			"PPMenuBundle", PPMenuBundle::getValue, "PPMSGBundle", PPMSGBundle::getValue,
			"ProbeBundle", ProbeBundle::getValue);

	@Test
	void everyKeyReadInTheCodeHasAValue() throws Exception {
		// Matches a literal key such as MSGBundle.getValue("OVERLAPPING_NOT_POSSIBLE_MSG"), group
		// 1 the bundle class and group 2 the key; keys passed as variables or expressions are not
		// matched.
		Pattern aCall = Pattern.compile("\\b(\\w+Bundle)\\s*\\.\\s*getValue\\s*\\(\\s*\"([^\"]+)\"\\s*\\)");
		TreeSet<String> aMissing = new TreeSet<>();
		List<Path> aFiles;
		try (Stream<Path> aWalk = Files.walk(Path.of("src/main/java"))) {
			aFiles = aWalk.filter(p -> p.toString().endsWith(".java")).toList();
		}
		for (Path aFile : aFiles) {
			Matcher m = aCall.matcher(Files.readString(aFile));
			while (m.find()) {
				UnaryOperator<String> aBundle = BUNDLES.get(m.group(1));
				// A null value is taken as a missing key; bundle names not in BUNDLES are skipped.
				if (aBundle != null && aBundle.apply(m.group(2)) == null)
					aMissing.add(m.group(1) + "." + m.group(2));
			}
		}
		assertEquals("[]", aMissing.toString());
	}
}
