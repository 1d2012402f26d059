/*
 * main turns each KEY=VALUE argument into an entry of opt, and run then works through three stages
 * in a fixed order: it unpacks each AAR, prunes the classes of AARs that have left the lists, and
 * makes one aapt package call for the resources. run sets build and work first, so unpack,
 * removeStaleClasses and the resource methods work only after run has started. Each costly step
 * keeps a cache on disk (the .unpacked stamp, the .in-classes index, framework-names.txt,
 * inputs.txt), and the step is skipped only when its cached key matches exactly. External tools
 * run through exec or execOut, which fail the build on a non-zero exit code.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Android part of a plain-Maven build (no Gradle, no Android SDK):
 *
 * <ol>
 *   <li>unpacks every AAR that Maven resolved (it puts none on a class path) to target/aars/NAME/,
 *       and extracts its classes.jar and libs/*.jar into target/classes (test-only AARs into
 *       target/test-classes), so javac, kotlinc and surefire see them;</li>
 *   <li>compiles the app's resources together with the AARs' resources with Debian's aapt (v1):
 *       R.java for the app package and for every library package (--extra-packages), and a
 *       resources .ap_ that Robolectric loads (see test_config.properties).</li>
 * </ol>
 *
 * Debian's framework-res.apk is Android 10 (API 29); newer AndroidX/Material resources name framework
 * resources that it lacks (android:lStar, @android:color/system_accent1_100, ...). Aapt v1 cannot read
 * Robolectric's android-all resources.arsc, so this tool builds a small "framework supplement": a
 * package named android that defines just the missing names, each pinned to its real id, which it reads
 * from android-all's android.R classes. Aapt links against both, so the app's resources carry the real
 * ids that the SDK 35 framework resolves at run time.
 *
 * Run by maven-antrun-plugin with the JDK's single-file source launcher; options are KEY=VALUE.
 */
public class AndroidBuild {
    /**
     * Matches name="android:x", as in a style item or a styleable attr; scanXml records it as
     * attr/x.
     */
    static final Pattern NAME_REF = Pattern.compile("name=\"android:([A-Za-z0-9_]+)\"");
    /**
     * The leading whitespace means only an attribute position matches, so " android:layout_width="
     * yields attr/layout_width.
     */
    static final Pattern XML_ATTR = Pattern.compile("\\sandroid:([A-Za-z0-9_]+)\\s*=");
    static final Pattern VALUE_REF = Pattern.compile("@\\+?android:([a-z-]+)/([A-Za-z0-9_.]+)");
    /**
     * ?android:attr/x and the short form ?android:x both yield attr/x.
     */
    static final Pattern THEME_REF = Pattern.compile("\\?android:(?:attr/)?([A-Za-z0-9_.]+)");
    /**
     * The manifest's package attribute; the leading whitespace keeps names that only end in
     * "package" from matching.
     */
    static final Pattern PACKAGE = Pattern.compile("\\spackage=\"([^\"]+)\"");
    /** Formats for supplement attrs that AAR styles set as items; others get a wide format. */
    static final Map<String, String> ATTR_FORMATS = Map.of("lStar", "float");
    /**
     * Lists many formats so that an attr in the supplement accepts whatever value a style item
     * gives it.
     */
    static final String WIDE_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction";

    /**
     * Options in argument order; a repeated key keeps its last value. Its toString starts the
     * resource fingerprint, so changing any option forces aapt to run again.
     */
    final Map<String, String> opt = new LinkedHashMap<>();
    /**
     * build is the target directory and work is build/aapt, which holds the caches and generated
     * inputs.
     */
    Path build, work;

    public static void main(String[] args) throws Exception {
        AndroidBuild b = new AndroidBuild();
        for (String a : args) {
            // Only the first '=' splits, so "res=a,b" gives key res and value a,b; an argument
            // without '=' makes substring throw.
            int i = a.indexOf('=');
            b.opt.put(a.substring(0, i), a.substring(i + 1));
        }
        b.run();
    }

    /**
     * A required option: a missing key fails at once and names the key. Optional keys are read
     * through containsKey or getOrDefault instead.
     */
    String opt(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing option " + k);
        return v;
    }

    void run() throws Exception {
        long t0 = System.nanoTime();
        build = Paths.get(opt("build"));
        work = build.resolve("aapt");
        Files.createDirectories(work);
        List<Path> mainAars = readList(Paths.get(opt("mainAars")));
        List<Path> allAars = readList(Paths.get(opt("allAars")));
        // Test-only AARs are all AARs minus the main ones; removeAll matches by Path equality, so
        // both lists must spell an AAR with the same path.
        List<Path> testAars = new ArrayList<>(allAars);
        testAars.removeAll(mainAars);

        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        List<Path> mainDirs = new ArrayList<>();
        // Only the main AARs' directories reach resources, so the resources of test-only AARs are
        // never compiled.
        for (Path aar : mainAars) mainDirs.add(unpack(aar, classes));
        for (Path aar : testAars) unpack(aar, testClasses);
        // Runs after unpacking and rewrites the index with the current lists, so the next run
        // compares against this one.
        removeStaleClasses(mainAars, testAars);

        resources(mainDirs);
        System.out.printf("[android-build] %d AARs (+%d test-only) in %.1f s%n",
                mainAars.size(), testAars.size(), (System.nanoTime() - t0) / 1e9);
    }

    /**
     * The file holds paths joined by the platform path separator; blank pieces are skipped, so an
     * empty file gives an empty list.
     */
    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        for (String s : Files.readString(f).trim().split(java.io.File.pathSeparator))
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    /**
     * Strips ".aar", so core-1.9.0.aar becomes core-1.9.0; this name picks the directory under
     * target/aars, so two AARs with the same file name share one directory.
     */
    static String nameOf(Path aar) {
        String n = aar.getFileName().toString();
        return n.endsWith(".aar") ? n.substring(0, n.length() - 4) : n;
    }

    // ---------------------------------------------------------------- AAR classes

    /** Unpacks an AAR to target/aars/NAME and its jars into {@code classesDir}; skipped when done before. */
    Path unpack(Path aar, Path classesDir) throws Exception {
        Path dir = build.resolve("aars").resolve(nameOf(aar));
        Path stamp = dir.resolve(".unpacked");
        // The key changes when the sanitizer version, the AAR's path, size or mtime, or the target
        // classes directory changes, so moving an AAR between main and test also unpacks it again.
        String key = SANITIZER + " " + aar + " " + Files.size(aar) + " " + Files.getLastModifiedTime(aar).toMillis() + " " + classesDir;
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return dir;
        // Clearing the directory first keeps files left by an earlier unpack or sanitize from
        // surviving.
        deleteTree(dir);
        Files.createDirectories(dir);
        // No entry list is kept here; .entries records only what lands in the classes directory.
        unzip(aar, dir, null);
        List<String> entries = new ArrayList<>();
        List<Path> jars = new ArrayList<>();
        // classes.jar is copied first, then the libs jars in sorted order, and REPLACE_EXISTING
        // lets a later jar overwrite an entry of the same name, so the result is the same on every
        // run.
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        Files.createDirectories(classesDir);
        for (Path jar : jars) unzip(jar, classesDir, entries);
        // removeStaleClasses reads this list to delete exactly these files once the AAR is no
        // longer a dependency.
        Files.write(dir.resolve(".entries"), entries);
        if (Files.isDirectory(dir.resolve("res"))) sanitize(dir.resolve("res"));
        // Written last, so a failure anywhere above leaves no stamp and the next run redoes the
        // whole AAR.
        Files.writeString(stamp, key);
        return dir;
    }

    /** Deletes the classes of AARs that are no longer dependencies (the listing of what each one put there). */
    void removeStaleClasses(List<Path> mainAars, List<Path> testAars) throws IOException {
        // Each line is "NAME<tab>classes" or "NAME<tab>test-classes"; the second field names the
        // directory the AAR's jars went into.
        Path index = build.resolve("aars").resolve(".in-classes");
        Set<String> now = new TreeSet<>();
        for (Path p : mainAars) now.add(nameOf(p) + "\tclasses");
        for (Path p : testAars) now.add(nameOf(p) + "\ttest-classes");
        if (Files.exists(index)) {
            for (String line : Files.readAllLines(index)) {
                // A line that is still current is kept, so only dropped AARs, or ones that moved
                // between main and test, are pruned.
                if (line.isBlank() || now.contains(line)) continue;
                String[] f = line.split("\t");
                Path entries = build.resolve("aars").resolve(f[0]).resolve(".entries");
                if (Files.exists(entries))
                    for (String e : Files.readAllLines(entries)) Files.deleteIfExists(build.resolve(f[1]).resolve(e));
                deleteTree(build.resolve("aars").resolve(f[0]));
                System.out.println("[android-build] removed classes of " + f[0]);
            }
        }
        Files.createDirectories(index.getParent());
        Files.write(index, now);
    }

    // ---------------------------------------------------------------- AAPT2-only syntax -> aapt v1

    /** Bump when {@link #sanitize} changes, so that AARs are unpacked again. */
    static final String SANITIZER = "sanitize-v3";
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /**
     * Rewrites an AAR's res/ (as AGP 7+ merged it, for AAPT2) into what aapt v1 accepts:
     * {@code <macro>} resources are inlined where {@code @macro/NAME} is used and dropped;
     * {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>};
     * a {@code <dimen>} holding a fraction (30%) becomes an item of format fraction;
     * a framework attr given a format in a styleable is only referenced; a forward {@code @id/x} becomes {@code @+id/x};
     * an attr named twice in one {@code <declare-styleable>} is kept once.
     */
    static void sanitize(Path res) throws Exception {
        // Sorted, so when two files define a macro with the same name, the one later in path order
        // wins.
        List<Path> xml;
        try (Stream<Path> s = Files.walk(res)) {
            xml = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        Map<String, String> macros = new TreeMap<>();
        Map<Path, Document> docs = new LinkedHashMap<>();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        for (Path f : xml) {
            // Only values* directories are parsed as DOM; the other XML files get just the text
            // rewrites of the second pass.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String s = Files.readString(f, StandardCharsets.UTF_8);
            // A cheap text test skips parsing files that hold none of the constructs rewritten
            // below.
            if (!(s.contains("<macro") || s.contains("<id ") || s.contains("<declare-styleable") || s.contains("%</dimen>"))) continue;
            Document d = dbf.newDocumentBuilder().parse(f.toFile());
            boolean changed = false;
            Element root = d.getDocumentElement();
            // next is read before the body runs because removeChild or replaceChild detaches n,
            // after which n has no sibling.
            for (Node n = root.getFirstChild(), next; n != null; n = next) {
                next = n.getNextSibling();
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                switch (e.getTagName()) {
                    case "macro":
                        macros.put(e.getAttribute("name"), e.getTextContent().trim());
                        root.removeChild(e);
                        changed = true;
                        break;
                    case "id": {
                        Element item = d.createElement("item");
                        item.setAttribute("type", "id");
                        item.setAttribute("name", e.getAttribute("name"));
                        root.replaceChild(item, e);
                        changed = true;
                        break;
                    }
                    case "dimen":
                        // For example <dimen name="x">30%</dimen> becomes <item type="dimen"
                        // format="fraction" name="x">30%</item>.
                        if (e.getTextContent().trim().endsWith("%")) {
                            // AAPT2 takes a fraction as a dimen; aapt v1 only as an item with format="fraction"
                            Element item = d.createElement("item");
                            item.setAttribute("type", "dimen");
                            item.setAttribute("format", "fraction");
                            item.setAttribute("name", e.getAttribute("name"));
                            item.setTextContent(e.getTextContent().trim());
                            root.replaceChild(item, e);
                            changed = true;
                        }
                        break;
                    case "declare-styleable": {
                        Set<String> seen = new TreeSet<>();
                        // getElementsByTagName returns all descendants, so the parent check below
                        // keeps only attrs that are direct children.
                        NodeList attrs = e.getElementsByTagName("attr");
                        List<Element> dup = new ArrayList<>();
                        for (int i = 0; i < attrs.getLength(); i++) {
                            Element a = (Element) attrs.item(i);
                            if (a.getParentNode() != e) continue;
                            // The first attr of a name is kept; later ones are removed after the
                            // loop because the NodeList is live and would shift while being
                            // edited.
                            if (!seen.add(a.getAttribute("name"))) { dup.add(a); continue; }
                            // For example <attr name="android:textColor" format="color"/> becomes
                            // <attr name="android:textColor"/>.
                            if (a.getAttribute("name").startsWith("android:") && (a.hasAttribute("format") || a.hasChildNodes())) {
                                // a framework attr cannot be (re)defined, only referenced
                                a.removeAttribute("format");
                                while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                                changed = true;
                            }
                        }
                        for (Element a : dup) e.removeChild(a);
                        changed |= !dup.isEmpty();
                        break;
                    }
                    default:
                }
            }
            // Only changed documents are written back, so untouched files keep their bytes.
            if (changed) docs.put(f, d);
        }
        TransformerFactory tf = TransformerFactory.newInstance();
        for (Map.Entry<Path, Document> en : docs.entrySet()) {
            var t = tf.newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            // Overwrites the original file in place with the serialized DOM.
            try (OutputStream o = Files.newOutputStream(en.getKey())) {
                t.transform(new DOMSource(en.getValue()), new StreamResult(o));
            }
        }
        // A second pass over every XML file, reading from disk, so it sees the documents written
        // above and the macros gathered from all values files.
        for (Path f : xml) {
            String s = Files.readString(f, StandardCharsets.UTF_8), before = s;
            // aapt v1 does not resolve a forward @id/x to an @+id/x later in the file; AAPT2 does
            if (!f.getParent().getFileName().toString().startsWith("values")) s = s.replace("\"@id/", "\"@+id/");
            // Up to ten rounds let a macro whose value names another macro expand fully; an
            // unknown name is put back unchanged, so the cap also ends the loop when a name never
            // resolves.
            for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
                Matcher m = MACRO_REF.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String v = macros.get(m.group(1));
                    // quoteReplacement stops a '$' or '\' in a macro value from being read as a
                    // group reference.
                    m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
                }
                m.appendTail(sb);
                s = sb.toString();
            }
            if (!s.equals(before)) Files.writeString(f, s, StandardCharsets.UTF_8);
        }
    }

    static void unzip(Path zip, Path dest, List<String> entries) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directory entries are skipped because the parent directories are created per
                // file; the jar manifest is skipped so jars don't overwrite each other's; names
                // with ".." are never written.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.contains("..")) continue;
                Path out = dest.resolve(n);
                Files.createDirectories(out.getParent());
                // ZipInputStream ends the stream at the end of the current entry, so this copies
                // just that entry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                if (entries != null) entries.add(n);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted; a missing path is a no-op.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    // ---------------------------------------------------------------- resources

    void resources(List<Path> aarDirs) throws Exception {
        Path manifest = Paths.get(opt("manifest"));
        Path fw = Paths.get(opt("framework"));
        String appPackage = opt("package");
        Path gen = Paths.get(opt("gen"));
        Path apk = Paths.get(opt("apk"));
        List<Path> appRes = new ArrayList<>();
        // res is a comma-separated list, and entries that are not directories are silently
        // dropped.
        for (String s : opt("res").split(",")) if (Files.isDirectory(Paths.get(s.trim()))) appRes.add(Paths.get(s.trim()));
        Path assets = opt.containsKey("assets") ? Paths.get(opt("assets")) : null;
        if (assets != null && !Files.isDirectory(assets)) assets = null;

        // The app's directories come first, then the pins, then each AAR; aapt gives precedence to
        // earlier -S directories, so the app's resources override a library's.
        List<Path> resDirs = new ArrayList<>(appRes);
        Path pins = stringPins(appRes);
        if (pins != null) resDirs.add(pins);
        Set<String> libPackages = new LinkedHashSet<>();
        for (Path d : aarDirs) {
            Path r = d.resolve("res");
            // An AAR whose res holds no regular file is left out, since an empty -S directory adds
            // nothing.
            boolean hasRes = Files.isDirectory(r) && hasFiles(r);
            if (hasRes) resDirs.add(r);
            Path rtxt = d.resolve("R.txt");
            // A library needs its own R class if it has resources or a non-empty R.txt, even when
            // its res directory is empty.
            if (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0)) {
                Matcher m = PACKAGE.matcher(Files.readString(d.resolve("AndroidManifest.xml")));
                // The first package attribute wins; a library sharing the app's package is skipped
                // because the app's R class already covers it, and the set removes duplicates.
                if (m.find() && !m.group(1).equals(appPackage)) libPackages.add(m.group(1));
            }
        }

        // up to date? (inputs: file list + times of every res file, manifest, assets, this tool, options)
        StringBuilder fp = new StringBuilder(opt.toString()).append('\n');
        fp.append(Files.getLastModifiedTime(Paths.get(opt("self"))).toMillis()).append('\n');
        fingerprint(fp, manifest);
        for (Path r : appRes) fingerprint(fp, r);
        if (pins != null) fingerprint(fp, pins);
        if (assets != null) fingerprint(fp, assets);
        for (Path d : aarDirs) fp.append(d).append('\n');
        Path fpFile = work.resolve("inputs.txt");
        // Skipped only when the .ap_ exists and the fingerprint matches exactly; inputs.txt is
        // written only after aapt succeeds, so a failed run is retried.
        if (Files.exists(apk) && Files.exists(fpFile) && Files.readString(fpFile).contentEquals(fp)) {
            System.out.println("[android-build] resources up to date");
            return;
        }

        // Checked after the up-to-date test, so an up-to-date build never needs the framework
        // file.
        if (!Files.isRegularFile(fw))
            throw new IllegalStateException(fw + " not found: apt-get install aapt android-framework-res");

        // framework names that aapt knows (API 29) versus names that the resources use
        Set<String> known = frameworkNames(fw);
        Set<String> used = new TreeSet<>();
        scanXml(manifest, used);
        for (Path r : resDirs)
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) scanXml(f, used);
            }
        // What remains are names the resources use that the API 29 framework lacks; only these go
        // into the supplement.
        used.removeAll(known);

        // -f overwrites existing outputs and -m puts R.java under package directories in gen.
        List<String> aapt = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", manifest.toString()));
        for (Path r : resDirs) { aapt.add("-S"); aapt.add(r.toString()); }
        if (assets != null) { aapt.add("-A"); aapt.add(assets.toString()); }
        // The real framework is linked first, and the supplement only when some names are missing.
        aapt.add("-I"); aapt.add(fw.toString());
        if (!used.isEmpty()) {
            aapt.add("-I"); aapt.add(frameworkSupplement(used).toString());
        }
        // Clearing gen removes the R.java of libraries that are no longer dependencies.
        deleteTree(gen);
        Files.createDirectories(gen);
        aapt.addAll(List.of("-J", gen.toString(), "--output-text-symbols", work.toString()));
        // Packages are joined with ':', for example androidx.core:com.google.android.material.
        if (!libPackages.isEmpty()) { aapt.add("--extra-packages"); aapt.add(String.join(":", libPackages)); }
        Files.createDirectories(apk.getParent());
        aapt.addAll(List.of("-F", apk.toString()));
        // The exact command is saved so it can be rerun by hand.
        Files.write(work.resolve("aapt-command.txt"), aapt);
        exec(aapt, "aapt");
        Files.writeString(fpFile, fp);
        System.out.printf("[android-build] aapt: %d resource dirs, %d library R classes, %d names from the framework supplement%n",
                resDirs.size(), libPackages.size(), used.size());
    }

    /**
     * Matches "int name = 2131820544;" in the listing; only decimal values match, which parseLong
     * then reads.
     */
    static final Pattern STRING_FIELD = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(\\d+)\\s*;");
    static final Pattern STRING_DEF = Pattern.compile("<string\\s+name=\"([A-Za-z0-9_.]+)\"");

    /** Pins each string that the app's values define to the number the R$string.java listing gives it. */
    Path stringPins(List<Path> appRes) throws IOException {
        // Without the stringPins option no pins directory is made and resources leaves it out.
        if (!opt.containsKey("stringPins")) return null;
        Map<String, Long> ids = new LinkedHashMap<>();
        Matcher m = STRING_FIELD.matcher(Files.readString(Paths.get(opt("stringPins"))));
        while (m.find()) ids.put(m.group(1), Long.parseLong(m.group(2)));
        Set<String> defined = new TreeSet<>();
        for (Path r : appRes) {
            // Only the default values directory is scanned, not qualified ones such as values-de.
            Path values = r.resolve("values");
            if (!Files.isDirectory(values)) continue;
            try (Stream<Path> s = Files.list(values)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher d = STRING_DEF.matcher(Files.readString(f));
                    while (d.find()) defined.add(d.group(1));
                }
            }
        }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Only strings the app defines and the listing names get pinned, for example 2131820544
        // becomes id 0x7f110000; every other string gets an id from aapt.
        for (String name : defined)
            if (ids.containsKey(name))
                x.append(String.format("  <public type=\"string\" name=\"%s\" id=\"0x%08x\"/>%n", name, ids.get(name)));
        x.append("</resources>\n");
        Path dir = work.resolve("string-pins");
        Files.createDirectories(dir.resolve("values"));
        Path f = dir.resolve("values/public.xml");
        // Written only when the text changes, so its mtime, which enters the fingerprint, moves
        // only when the pins do.
        if (!Files.exists(f) || !Files.readString(f).contentEquals(x)) Files.writeString(f, x);
        return dir;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void fingerprint(StringBuilder fp, Path p) throws IOException {
        // A missing path still adds a line, so its later appearance changes the fingerprint.
        if (!Files.exists(p)) { fp.append(p).append(" -\n"); return; }
        try (Stream<Path> s = Files.walk(p)) {
            // Every file and directory below the path is listed in sorted order with its mtime, so
            // any edit, addition or deletion changes the string.
            for (Path f : s.sorted().collect(Collectors.toList()))
                fp.append(f).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
        }
    }

    /** type/name of the framework's public resources that aapt sees in framework-res.apk; cached. */
    Set<String> frameworkNames(Path fw) throws Exception {
        // The first line of the cache is the key (path and mtime of framework-res.apk); the
        // remaining lines are type/name entries.
        Path cache = work.resolve("framework-names.txt");
        String key = fw + " " + Files.getLastModifiedTime(fw).toMillis();
        if (Files.exists(cache)) {
            List<String> lines = Files.readAllLines(cache);
            if (!lines.isEmpty() && lines.get(0).equals(key)) return new TreeSet<>(lines.subList(1, lines.size()));
        }
        // Keeps lines for package 0x01 ids and captures type/name in the same form scanXml
        // produces, such as attr/lStar.
        Pattern spec = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:([a-z-]+/[A-Za-z0-9_.]+):");
        Set<String> names = new TreeSet<>();
        for (String line : execOut(List.of(opt.getOrDefault("aapt", "aapt"), "dump", "resources", fw.toString()))) {
            Matcher m = spec.matcher(line);
            if (m.find()) names.add(m.group(1));
        }
        List<String> out = new ArrayList<>();
        out.add(key);
        out.addAll(names);
        Files.write(cache, out);
        return names;
    }

    static void scanXml(Path f, Set<String> used) throws IOException {
        String s = Files.readString(f, StandardCharsets.UTF_8);
        // Each pattern adds a type/name entry; names written as attributes or theme references are
        // always counted as attrs.
        for (Matcher m = NAME_REF.matcher(s); m.find(); ) used.add("attr/" + m.group(1));
        for (Matcher m = XML_ATTR.matcher(s); m.find(); ) used.add("attr/" + m.group(1));
        // An id that the same file declares with @+android:id/ is not counted, since such an id is
        // created there rather than looked up.
        for (Matcher m = VALUE_REF.matcher(s); m.find(); ) if (!m.group(1).equals("id") || !s.contains("@+android:id/" + m.group(2))) used.add(m.group(1) + "/" + m.group(2));
        for (Matcher m = THEME_REF.matcher(s); m.find(); ) used.add("attr/" + m.group(1));
    }

    /** Builds target/aapt/framework-supplement.apk: package android with {@code names} at their real ids. */
    Path frameworkSupplement(Set<String> names) throws Exception {
        Path dir = work.resolve("framework-supplement");
        // Rebuilt from scratch on every call, so names dropped from the set leave nothing behind.
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Path androidAll = Paths.get(opt("androidAll"));
        List<String> missing = new ArrayList<>();
        // The null parent leaves only the bootstrap loader above, so android.R classes come only
        // from the android-all jar.
        try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (String tn : names) {
                String type = tn.substring(0, tn.indexOf('/')), name = tn.substring(tn.indexOf('/') + 1);
                Integer id = null;
                try {
                    Class<?> r = Class.forName("android.R$" + type, false, cl);
                    // Dots become underscores to match the R field name, so style Theme.Material
                    // is read from field Theme_Material.
                    Field f = r.getField(name.replace('.', '_'));
                    // Only a static int field counts; any other field leaves id null and the name
                    // counts as missing.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) id = f.getInt(null);
                } catch (ClassNotFoundException | NoSuchFieldException e) {
                    // not public in android-all either
                }
                // Missing names are collected and reported together after the loop rather than
                // failing at the first one.
                if (id == null) { missing.add(tn); continue; }
                // The values written below are placeholders that let aapt accept each entry; the
                // public line after them pins the id.
                switch (type) {
                    case "attr": x.append("  <attr name=\"").append(name).append("\" format=\"")
                            .append(ATTR_FORMATS.getOrDefault(name, WIDE_FORMAT)).append("\"/>\n"); break;
                    case "color": x.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                    case "dimen": x.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                    case "string": x.append("  <string name=\"").append(name).append("\"></string>\n"); break;
                    case "integer": x.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                    case "bool": x.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                    case "style": x.append("  <style name=\"").append(name).append("\"/>\n"); break;
                    case "id": x.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                    default: x.append("  <item type=\"").append(type).append("\" name=\"").append(name)
                            .append("\">#00000000</item>\n");
                }
                // For example id 16842752 is written as id="0x01010000".
                x.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
            }
        }
        x.append("</resources>\n");
        if (!missing.isEmpty())
            throw new IllegalStateException("framework resources that neither framework-res.apk nor android-all defines as public: " + missing);
        Files.writeString(dir.resolve("res/values/public.xml"), x);
        Path apk = work.resolve("framework-supplement.apk");
        // -x gives the supplement the framework's package id 0x01, which the pinned ids need.
        exec(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), "aapt (framework supplement)");
        return apk;
    }

    static void exec(List<String> cmd, String what) throws Exception {
        // stderr is merged into stdout, and the output is read to the end before waitFor so a full
        // pipe cannot block the child.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                // aapt warns about the supplement sharing package id 0x01 with framework-res: expected
                if (l.contains("ResTable_typeSpec entry count inconsistent") || l.contains("is beyond type entryCount")
                        || l.contains("is larger than entry count") || l.startsWith("warning: Package not found for resource #01")) continue;
                out.add(l);
            }
        }
        int rc = p.waitFor();
        // Output is printed only after the process exits, each line tagged with the step name.
        for (String l : out) System.out.println("[" + what + "] " + l);
        if (rc != 0) throw new IllegalStateException(what + " failed (exit " + rc + "): " + String.join(" ", cmd));
    }

    /**
     * Returns every output line unfiltered; on failure the output is dropped and only the command
     * is reported.
     */
    static List<String> execOut(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) out.add(l);
        }
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + cmd);
        return out;
    }
}
