#!/bin/bash
# Android build prep, run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies
# copied every AAR (transitively) to target/aars/. Needs: bash, unzip, sed, grep, java.
#  1. Jetifier on the non-androidx AARs ($1 = classpath holding jetifier-processor)
#  2. unpack each AAR to target/aar/<name>/, merge its classes.jar + libs/*.jar into target/classes
#  3. aapt2-only syntax in AAR values -> aapt1 syntax (aapt itself runs later: android-package.sh)
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
# target/classes is rebuilt from scratch every build: kapt must not see the previous build's classes
# (stale hilt_aggregated_deps / processedrootsentinel make Hilt skip generating the components).
rm -rf $T/aar $T/classes
mkdir -p $T/aar $T/classes
# Jetifier (android.enableJetifier=true) on the non-androidx AARs; $1 = classpath holding jetifier-processor
JET=(); for f in $T/aars/*.aar; do
  case $(basename "$f") in androidx.*|com.google.*) ;; *) mkdir -p $T/jetified; JET+=("$f" "$T/jetified/$(basename "$f")");; esac
done
if [ ${#JET[@]} -gt 0 ]; then
  java -cp "$1" build-tools/Jetify.java "${JET[@]}"
  for ((i = 1; i < ${#JET[@]}; i += 2)); do mv "${JET[i]}" "${JET[i-1]}"; done
fi
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qq -o "$f" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; fi
  done
done
# aapt2-only syntax in AAR values -> aapt1 syntax
find $T/aar -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
