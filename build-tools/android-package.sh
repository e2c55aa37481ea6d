#!/bin/bash
# Android packaging, run by exec-maven-plugin in process-classes, i.e. after the app's Kotlin/Java is compiled.
# $1 = compile classpath (target/classes + compile/provided dependencies). Needs: bash, javac, jar, awk, aapt.
#  1. plugins/*: each compiled on its own against the app -> target/assets/<DTU type>.jar
#  2. aapt (v1): app res + all AAR res -> target/resources.ap_; then target/assets/* added
#  3. library R.java (from aapt) compiled into target/classes; the app's R is shipped in its sources with
#     ids pinned by res/values/public.xml: each resource the code names is checked against aapt's ids
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=src/main
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(grep -o ' package="[^"]*"' $APP/AndroidManifest.xml | head -1 | sed 's/.*="\(.*\)"/\1/')
rm -rf $T/plugins $T/assets $T/aapt
mkdir -p $T/plugins $T/assets $T/aapt/r
build_plugin() {  # $1 = plugin folder, then the asset names (DTU types) it serves
  local out=$T/$1
  echo "plug-in $1 (javac) -> assets: ${*:2}"
  mkdir -p $out/classes
  javac -nowarn -encoding UTF-8 --release 17 -cp "$CP" -d $out/classes $(find $1/src/main/java -name '*.java')
  jar cf $out/plugin.jar -C $out/classes .  # ASCII name for the JDK tool (independent of the locale) ...
  local name; for name in "${@:2}"; do cp $out/plugin.jar "$T/assets/$name.jar"; done  # ... bash gives the asset names
}
CP=$1
build_plugin plugins/scan-intelligent-tooling 扫码智能工装 扫码下发智能工装
build_plugin plugins/intelligent-tooling 智能工装协议 智能工装协议蓝牙打印 不联网智能工装 智能澳柯玛
# framework extension (package id 0x01, built with -x) holding attrs newer than API 29 (android:lStar)
aapt package -f -x -M build-tools/aapt-fw/AndroidManifest.xml -S build-tools/aapt-fw/res -F $T/aapt/fw-ext.apk
echo "aapt: manifest, resources and assets -> $T/resources.ap_"
RES=(); for d in $T/aar/*/res; do [ -d "$d" ] && RES+=(-S "$d"); done
PKGS=$(grep -ho ' package="[^"]*"' $T/aar/*/AndroidManifest.xml | sed 's/.*="\(.*\)"/\1/' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" \
  -M $APP/AndroidManifest.xml -S $APP/res "${RES[@]}" \
  -I $FW -I $T/aapt/fw-ext.apk \
  -F $T/resources.ap_ -J $T/aapt/r 2>&1 | { grep -vE 'entry index\(|entry count inconsistent' || true; }
test -f $T/resources.ap_
# target/assets/* added with the zip UTF-8 flag: aapt -A rejects non-ASCII names ("Invalid filename. Unable to
# add."), and `aapt add` stores them without the flag, which Robolectric's FileMap then decodes as ISO-8859-1
(cd $T && LC_ALL=C.UTF-8 jar uf resources.ap_ assets/*)
# shipped app R vs aapt's: every R.type.name the app's code names must have the value the shipped R gives it
# (the shipped R gives decimal values, aapt's hex: both printed as decimal)
ids() { awk 'function num(v,  n, i) { if (v !~ /^0x/) return v; n = 0
    for (i = 3; i <= length(v); i++) n = n * 16 + index("0123456789abcdef", tolower(substr(v, i, 1))) - 1; return n }
  /static final class/ { for (i = 1; i < NF; i++) if ($i == "class") c = $(i + 1) }
  /static final int/ { l = $0; gsub(/[ \t;]/, "", l); sub(/^publicstaticfinalint/, "", l); split(l, kv, "=")
    printf "%s.%s=%.0f\n", c, kv[1], num(kv[2]) }' "$1" | sort; }
APP_R=${APP_PKG//.//}/R.java
NAMED=$(grep -rhoE '(^|[^.[:alnum:]_])R\.(anim|color|dimen|drawable|id|layout|mipmap|string|style|xml)\.[A-Za-z0-9_]+' \
  --include=*.kt --include=*.java --exclude=R.java $APP/java | sed -E 's/^.?R\.//' | sort -u)
BAD=$(comm -23 <(ids $APP/java/$APP_R | grep -F -f <(sed 's/$/=/' <<< "$NAMED")) <(ids $T/aapt/r/$APP_R))
if [ -n "$BAD" ]; then echo "$APP/java/$APP_R disagrees with aapt (fix res/values/public.xml): $BAD" >&2; exit 1; fi
rm $T/aapt/r/$APP_R
javac -nowarn -encoding UTF-8 --release 8 -d $T/classes $(find $T/aapt/r -name R.java)
