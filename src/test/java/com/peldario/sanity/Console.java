package com.peldario.sanity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Launcher;

/** Runs console lines through the stand-in host's in-process entry, with Steve and Alex logged in. */
final class Console {
    static String run(String... lines) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            Launcher.run(new BufferedReader(new StringReader(String.join("\n", lines))),
                    new PrintStream(bytes, true, StandardCharsets.UTF_8), "Steve", "Alex");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** The values that `status` printed for an attachment, in order: values(out, "sanity") for sanity:sanity. */
    static List<Integer> values(String out, String attachment) {
        Matcher m = Pattern.compile("  sanity:" + attachment + " = (-?\\d+)").matcher(out);
        List<Integer> found = new ArrayList<>();
        while (m.find()) found.add(Integer.parseInt(m.group(1)));
        return found;
    }
}
