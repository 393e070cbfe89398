#!/usr/bin/env bash
# Recomputes not-yet-built.txt: the largest set of src/main/java files that compile together (Kotlin first,
# reading the Java sources, then javac), with stubs/ and the generated R/BuildConfig, found by dropping the
# files that fail until none does. Prints the files that were built before and are not now (the list is
# only to shrink), and writes the new list only with --write.
#   tools/not-yet-built.sh [--write]        (from the repository root; ~3 min, 8 GB)
#   tools/not-yet-built.sh --try FILES.txt [--write]   starts from the current build plus the listed files instead of
#     from every file (Kotlin failing early for want of a Java file that drops out later is retried this way)
set -euo pipefail
cd "$(dirname "$0")/.."
W=target/not-yet-built
mvn -q -B clean >/dev/null && mkdir -p "$W"
mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile="$W/deps.txt" >"$W/mvn.log" 2>&1 \
  || { cat "$W/mvn.log"; exit 1; }
CP="target/classes:$(cat "$W/deps.txt")"            # target/classes holds only the unpacked AAR classes after clean
KV=$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml)
R=$HOME/.m2/repository/org/jetbrains
KOTLINC_CP=$( (ls $R/kotlin/kotlin-compiler/$KV/*.jar $R/kotlin/kotlin-compiler-embeddable/$KV/*.jar 2>/dev/null || true) | head -1)
KOTLINC_CP="$KOTLINC_CP:$R/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar:$R/kotlin/kotlin-script-runtime/$KV/kotlin-script-runtime-$KV.jar"
KOTLINC_CP="$KOTLINC_CP:$(ls $R/kotlin/kotlin-reflect/*/*.jar | tail -1):$(ls $R/intellij/deps/trove4j/*/*.jar | tail -1)"
KOTLINC_CP="$KOTLINC_CP:$(ls $R/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar | tail -1):$R/annotations/13.0/annotations-13.0.jar"
kotlinc() { java -Xmx8g -Xss4m -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "$@"; }

find src/main/java -name '*.kt' ! -name '*.2.kt' | sort > "$W/kt.txt"
find src/main/java -name '*.java' ! -name '*.2.java' | sort > "$W/java.txt"
if [ "${1:-}" = --try ]; then
  cat "$2" <(find src/main/java -type f | sort | comm -23 - <(sort not-yet-built.txt)) | sort -u > "$W/start.txt"
  grep -xFf "$W/start.txt" "$W/kt.txt" > "$W/k0.txt" || true; mv "$W/k0.txt" "$W/kt.txt"
  grep -xFf "$W/start.txt" "$W/java.txt" > "$W/j0.txt" || true; mv "$W/j0.txt" "$W/java.txt"
  shift 2
fi
{ find stubs target/generated-sources/aapt -name '*.java'; echo target/generated-sources/app/com/lorlenix/pelsaren/BuildConfig.java; } > "$W/fixed.txt"
find stubs -name '*.kt' > "$W/fixedkt.txt"
for i in $(seq 1 40); do
  rm -rf "$W/kout" "$W/jout"; mkdir -p "$W/kout" "$W/jout"
  kotlinc -nowarn -jvm-target 17 -Xnullability-annotations=@android.annotation:warn -cp "$CP" -d "$W/kout" \
    $(cat "$W/kt.txt" "$W/fixedkt.txt" "$W/java.txt" "$W/fixed.txt") > "$W/kotlinc.log" 2>&1 || true
  grep -oE '^src/main/java/[^:]+\.kt' "$W/kotlinc.log" | sort -u > "$W/kbad.txt" || true
  kn=$(wc -l < "$W/kbad.txt")
  if [ "$kn" != 0 ]; then grep -vxFf "$W/kbad.txt" "$W/kt.txt" > "$W/k2.txt" || true; mv "$W/k2.txt" "$W/kt.txt"
    echo "round $i: $(wc -l < "$W/kt.txt") Kotlin files left; $kn failed"; continue   # Java only against clean Kotlin
  elif grep -q 'error:' "$W/kotlinc.log"; then echo "Kotlin errors outside src/main/java:"; grep 'error:' "$W/kotlinc.log" | head; exit 1; fi
  javac -J-Xmx6g -proc:none -nowarn -Xmaxerrs 300000 -encoding UTF-8 -d "$W/jout" -cp "$W/kout:$CP" \
    @<(cat "$W/java.txt" "$W/fixed.txt") > "$W/javac.log" 2>&1 || true
  grep -oE '^src/main/java/[^:]+\.java' "$W/javac.log" | sort -u > "$W/bad.txt" || true
  n=$(wc -l < "$W/bad.txt")
  echo "round $i: $(wc -l < "$W/kt.txt") Kotlin and $(wc -l < "$W/java.txt") Java files left; $kn and $n failed"
  if [ "$n" = 0 ] && grep -q 'error:' "$W/javac.log"; then echo "Java errors outside src/main/java:"; grep 'error:' "$W/javac.log" | head; exit 1; fi
  [ "$n" = 0 ] && [ "$kn" = 0 ] && break
  grep -vxFf "$W/bad.txt" "$W/java.txt" > "$W/j2.txt" || true; mv "$W/j2.txt" "$W/java.txt"
done
find src/main/java -type f | sort | comm -23 - <(sort "$W/kt.txt" "$W/java.txt") > "$W/not-yet-built.txt"
echo "built: $(cat "$W/kt.txt" "$W/java.txt" | wc -l); not yet built: $(wc -l < "$W/not-yet-built.txt")"
echo "built before, not now:"; comm -13 <(sort not-yet-built.txt) "$W/not-yet-built.txt" | comm -12 - <(git ls-files src/main/java | sort) || true
if [ "${1:-}" = --write ]; then cp "$W/not-yet-built.txt" not-yet-built.txt; echo "not-yet-built.txt written"; fi
