#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied,
# makes R and the resource apk with Debian's aapt, and copies the sources that compile into
# target/app-src, leaving out those listed in build/excluded.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/app-src $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/app-src

packages=()
resdirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  out=$T/classes
  case $name in monitor-*) out=$T/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" 
  done
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    packages+=("$pkg")
    resdirs+=(-S "$dir/res")
  fi
done

# com.yanzhenjie:permission 1.1.2 predates AndroidX: point its support-library names at AndroidX.
[ -d $T/classes/com/yanzhenjie ] && java build/Jetify.java $T/classes/com/yanzhenjie

# aapt v1 (API 29 framework) refuses a few things newer AARs carry; mend the unpacked copies.
find $T/aar -path '*/res/*' -type d \( -name '*-v31' -o -name '*-v30' \) -prune -exec rm -rf {} +
find $T/aar -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's/android:lStar/lStar/g' \
  -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' \
  -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g'

# The site stand-in's port: 8089 as the URL strings give it, unless SITE_PORT is set.
port=${SITE_PORT:-8089}
echo "$port" > $T/site-port
res=src/main/res
if [ "$port" != 8089 ]; then
  rm -rf $T/res && cp -r src/main/res $T/res && res=$T/res
  grep -rl '127.0.0.1:8089' $T/res | xargs -r sed -i "s/127.0.0.1:8089/127.0.0.1:$port/g"
fi
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S "$res" "${resdirs[@]}" \
  "${assets[@]}" -I $FW -J $T/generated-sources/r -F $T/resources.ap_

# Sources: everything under src/main/java but the files listed as not compiling yet.
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
grep -v '^\s*#' "${EXCLUDED_LIST:-build/excluded.txt}" | sed '/^\s*$/d' | sort > $T/excluded-sorted.txt || true
comm -23 $T/all-sources.txt $T/excluded-sorted.txt | while read -r f; do
  mkdir -p "$T/app-src/$(dirname "$f")"
  cp "src/main/java/$f" "$T/app-src/$f"
done
