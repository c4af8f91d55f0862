// The stand-in server's main class: runs the console's action lines from standard input (stubs/, see README).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.bukkit.craftbukkit.v1_7_R4.Console;

public final class Main {
    public static void main(String[] args) throws IOException {
        Console console = Console.start(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !console.isStopped() && (line = in.readLine()) != null;) console.run(line);
        console.stop();
        System.exit(0);
    }
}
