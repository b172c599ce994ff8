/*
 * Prepares the Android inputs that a plain JVM build needs before compiling. main lists the AAR
 * folder and unpacks each archive. It extracts the archive's jars into target/classes or
 * target/test-classes and collects the res folders of the non-test archives. Those folders, with
 * the app's own res and assets, go to a single aapt package run that writes the R sources and
 * target/resources.ap_. test_config.properties is written only after aapt exits with 0, so a
 * failed run leaves no config behind. unzip is the one extraction routine, used for both the AARs
 * and the jars inside them.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper run by Maven in generate-sources (JDK source launcher): unpacks each AAR that
 * dependency:copy-dependencies put in the AAR folder, puts its classes on the class path
 * (Robolectric's test-only AARs on the test class path), runs Debian's aapt over the app's and
 * the AARs' resources to make R and the resource apk, and writes the test_config.properties
 * that tells Robolectric where they are.
 *
 * Arguments: the project's folder, the AAR folder.
 */
public class AndroidBuild {

    /**
     * aapt links against this apk through -I, so framework resource ids are resolved from it and
     * not generated into R.
     */
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Colon-joined list for --extra-packages: aapt writes an R class into each of these packages
     * as well as the app's, so library code compiled against its own R finds its resources.
     */
    private static final String EXTRA_PACKAGES = String.join(":",
            "android.support.compat", "android.support.coordinatorlayout", "android.support.design",
            "android.support.transition", "android.support.v7.appcompat", "android.support.v7.cardview",
            "android.support.v7.recyclerview", "com.rey.material", "dmax.dialog");

    public static void main(String[] args) throws Exception {
        // Both paths are made absolute because they end up in the aapt command and the properties
        // file, and must not depend on the working directory of whoever reads them.
        Path base = Path.of(args[0]).toAbsolutePath();
        Path aars = Path.of(args[1]).toAbsolutePath();
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar-unpacked");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        List<Path> resDirs = new ArrayList<>();

        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting by path fixes the order of the -S folders added later, so repeated builds
            // hand resources to aapt in the same order.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : files) {
            // Only a trailing ".aar" is removed; for example "androidx.test.core-1.0.aar" gives
            // "androidx.test.core-1.0", which names the unpack folder and drives the test-only
            // check below.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            unzip(aar, dir);
            // An archive named with the androidx.test prefix is test-only: its classes go to
            // test-classes and its res folder is never passed to aapt.
            boolean testOnly = name.startsWith("androidx.test");
            Path out = testOnly ? testClasses : classes;
            List<Path> jars = new ArrayList<>();
            // An AAR may hold classes.jar, jars under libs, both or neither. Every jar found is
            // extracted into the same output folder, so a later jar replaces a same-named class
            // from an earlier one.
            if (Files.exists(dir.resolve("classes.jar"))) {
                jars.add(dir.resolve("classes.jar"));
            }
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                unzip(jar, out);
            }
            Path res = dir.resolve("res");
            if (!testOnly && Files.isDirectory(res)) {
                resDirs.add(res);
            }
        }

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // -f overwrites an existing apk, -m makes package folders under gen, and
        // --auto-add-overlay lets later -S folders add resources the earlier ones lack. The app's
        // own res comes first, so it takes precedence over library resources with the same name.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK_RES, "-J", gen.toString(), "-F", apk.toString(),
                "--extra-packages", EXTRA_PACKAGES, "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Path assets = base.resolve("src/main/assets");
        // -A is passed only when the assets folder exists, but the properties file below names
        // that path in either case.
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // inheritIO shows aapt's output in the build log, and the exception carries the full
        // command so the failing run can be repeated by hand.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }

        // Robolectric reads com/android/tools/test_config.properties from the test class path;
        // writing it under test-classes puts it there. The trailing empty element makes the file
        // end with a newline.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, String.join("\n",
                "android_resource_apk=" + apk,
                "android_merged_manifest=" + manifest,
                "android_merged_assets=" + assets,
                "android_custom_package=in.zalterex", ""));
    }

    /**
     * Extracts every entry of the archive under out and replaces files that already exist. It
     * skips anything under META-INF and any entry whose resolved path would land outside out.
     */
    private static void unzip(Path zip, Path out) throws IOException {
        try (InputStream in = Files.newInputStream(zip); ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // normalize collapses ".." before the prefix check. Without it, an entry such as
                // "a/../../x" would still start with out as written and pass the check.
                Path p = out.resolve(e.getName()).normalize();
                if (!p.startsWith(out) || e.getName().startsWith("META-INF")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                } else {
                    // Parent folders are created for each file because an archive need not list a
                    // file's folders before the file itself.
                    Files.createDirectories(p.getParent());
                    Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
