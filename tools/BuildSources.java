// Source step of the Maven build, run as a single-file Java program (JDK 11+, no deps):
//   java tools/BuildSources.java basedir=... package=com.example [TYPE:NAME=VALUE ...]
// 1. mirrors src/main/java into target/generated-sources/app, less every file that not-yet-built.txt names
//    (one path a line, from the repo root; blank lines and lines starting with # are skipped), so that both
//    compilers (kotlinc and javac) build exactly the same set;
// 2. writes <package>.BuildConfig there, one public static final field per TYPE:NAME=VALUE (String, int, boolean).
import java.io.IOException;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.stream.*;

public class BuildSources {
  public static void main(String[] args) throws IOException {
    Map<String, String> o = new LinkedHashMap<>();
    List<String[]> fields = new ArrayList<>();
    for (String a : args) {
      int eq = a.indexOf('='), colon = a.indexOf(':');
      if (colon > 0 && colon < eq) fields.add(new String[] {a.substring(0, colon), a.substring(colon + 1, eq), a.substring(eq + 1)});
      else o.put(a.substring(0, eq), a.substring(eq + 1));
    }
    Path base = Paths.get(o.get("basedir")), src = base.resolve("src/main/java");
    Path out = base.resolve("target/generated-sources/app");
    Set<String> left = new HashSet<>();
    Path list = base.resolve("not-yet-built.txt");
    if (Files.exists(list))
      for (String l : Files.readAllLines(list)) if (!l.isBlank() && !l.startsWith("#")) left.add(l.trim());

    Set<Path> wanted = new HashSet<>();
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        String rel = base.relativize(f).toString().replace('\\', '/');
        if (left.contains(rel)) continue;
        Path to = out.resolve(src.relativize(f).toString());
        wanted.add(to);
        if (Files.exists(to) && Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(f))
            && Files.size(to) == Files.size(f)) continue;
        Files.createDirectories(to.getParent());
        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    String pkg = o.get("package");
    Path bc = out.resolve(pkg.replace('.', '/') + "/BuildConfig.java");
    wanted.add(bc);
    StringBuilder sb = new StringBuilder("// Written by tools/BuildSources.java from the pom's buildconfig.* properties.\n")
        .append("package ").append(pkg).append(";\n\npublic final class BuildConfig {\n")
        .append("  public static final String APPLICATION_ID = \"").append(pkg).append("\";\n");
    for (String[] f : fields) {
      String v = f[0].equals("String") ? "\"" + f[2].replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : f[2];
      sb.append("  public static final ").append(f[0]).append(' ').append(f[1]).append(" = ").append(v).append(";\n");
    }
    String text = sb.append("}\n").toString();
    Files.createDirectories(bc.getParent());
    if (!Files.exists(bc) || !Files.readString(bc).equals(text)) Files.writeString(bc, text);

    // drop what is no longer wanted (a file that went back on the list, or was removed)
    if (Files.isDirectory(out))
      Files.walkFileTree(out, new SimpleFileVisitor<>() {
        @Override public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException {
          if (!wanted.contains(f)) Files.delete(f);
          return FileVisitResult.CONTINUE;
        }
      });
    System.out.println("[build-sources] " + (wanted.size() - 1) + " source files in the build, " + left.size()
        + " left out by not-yet-built.txt");
  }
}
