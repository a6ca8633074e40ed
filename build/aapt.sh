#!/bin/bash
# Called by exec-maven-plugin at generate-sources.  $1 = ${project.basedir}, $2 = framework-res.apk
set -euo pipefail
B=$1; FW=$2; T=$B/target
TEST_ONLY=" androidx.test.monitor "        # AARs whose classes go to target/test-classes only
CLASSES_ONLY=" com.android.support.design " # AARs wanted for their classes alone (SmartRefreshLayout's type checks)
rm -rf "$T/aars" "$T/aar-res" "$T/generated-sources/r"
for f in "$T"/aar-files/*.aar; do a=$(basename "$f" .aar); mkdir -p "$T/aars/$a"; unzip -qo "$f" -d "$T/aars/$a"; done
mkdir -p "$T/aar-res" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
S=(); P=()
for d in "$T"/aars/*/; do
  a=$(basename "$d")
  if [[ "$CLASSES_ONLY" == *" $a "* ]]; then unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'; continue; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && P+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/aar-res/$a"; S+=(-S "$T/aar-res/$a")
  fi
  dest="$T/classes"; [[ "$TEST_ONLY" == *" $a "* ]] && dest="$T/test-classes"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
done
python3 "$B/build/fixres.py" "$T"/aar-res/*
IFS=:; EXTRA="${P[*]}"; unset IFS
AS=(); [ -d "$B/src/main/assets" ] && AS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" "${AS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
echo "aapt: $(find "$T/generated-sources/r" -name R.java | wc -l) R.java files, $(stat -c %s "$T/resources.ap_") bytes resources.ap_"
