// Build step for the Maven build (run by maven-antrun as `java tools/AndroidBuild.java`):
// 1. writes each AAR's classes.jar and libs/*.jar into target/classes, keeping META-INF/*.kotlin_module
//    (renamed on a clash) so that Kotlin sees the libraries' top-level functions;
// 2. runs Debian's aapt2 over the app's res and the AARs' res: the resources apk that Robolectric reads,
//    and the libraries' R classes (the app's own R.java is given and stays as it is).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), target = classes.getParent();
        Path resRoot = target.resolve("aar-res"), rSrc = target.resolve("r-src");
        Files.createDirectories(classes);
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
            List<Path> list = new ArrayList<>();
            ds.forEach(list::add);
            Collections.sort(list);
            for (Path aar : list) {
                String name = aar.getFileName().toString().replace(".aar", "");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            explodeJar(zip.getInputStream(e), classes, name);
                        } else if (n.equals("AndroidManifest.xml")) {
                            String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                            if (m.find()) packages.add(m.group(1));
                        } else if (n.startsWith("res/") && !e.isDirectory() && keepRes(n)) {
                            Path out = resRoot.resolve(name).resolve(n);
                            Files.createDirectories(out.getParent());
                            String text = new String(zip.getInputStream(e).readAllBytes(), "ISO-8859-1");
                            // attributes that the host's framework-res (API 29) lacks
                            text = text.replaceAll("\\s+android:lStar=\"[^\"]*\"", "").replace("<attr name=\"android:lStar\"/>", "");
                            // aapt reads ids only in their <item type="id"> form
                            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
                            Files.write(out, text.getBytes("ISO-8859-1"));
                        }
                    }
                }
                Path r = resRoot.resolve(name).resolve("res");
                if (Files.isDirectory(r)) resDirs.add(r);
            }
        }
        // res/values/public.xml pins the ids of the given R.java
        Path flat = target.resolve("res-flat");
        Files.createDirectories(flat);
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "--auto-add-overlay",
                "--manifest", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--java", rSrc.toString(), "-o", target.resolve("resources.apk").toString(),
                "--custom-package", "co.torleria.fe", "--extra-packages", String.join(":", packages)));
        if (Files.isDirectory(Paths.get("src/main/assets"))) link.addAll(List.of("-A", "src/main/assets"));
        for (Path d : resDirs) link.add(compile(d, flat.resolve(d.getParent().getFileName() + ".zip")));
        link.add("-R");
        link.add(compile(Paths.get("src/main/res"), flat.resolve("app.zip")));
        Files.createDirectories(rSrc);
        run(link);
        // the app's R is given in the sources with its own ids
        Files.deleteIfExists(rSrc.resolve("co/torleria/fe/R.java"));
    }

    static String compile(Path dir, Path out) throws Exception {
        run(List.of("aapt2", "compile", "--dir", dir.toString(), "-o", out.toString()));
        return out.toString();
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException(cmd.get(0) + " " + cmd.get(1) + " failed");
    }

    static boolean keepRes(String n) {
        Matcher m = Pattern.compile("-v(\\d+)(/|-)").matcher(n);
        return !(m.find() && Integer.parseInt(m.group(1)) > 29);
    }

    static void explodeJar(InputStream in, Path classes, String owner) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA")) continue;
            Path out = classes.resolve(n);
            if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module") && Files.exists(out)) {
                out = classes.resolve(n.replace(".kotlin_module", "_" + owner + ".kotlin_module"));
            }
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
