#!/usr/bin/env bash
# Packages the manifest and every resource that R.java names, under R's ids, for Robolectric.
# Maven runs it: aapt.sh <android-all jar> <androidx.test:monitor aar>
set -e
gen=target/res fonts=node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts
rm -rf $gen && mkdir -p $gen/values $gen/raw
[ -d $fonts ] || npm ci --omit=peer
prefix=$(tr A-Z a-z <<<$fonts | tr -cd 'a-z0-9_/' | tr / _)
for f in $fonts/*.ttf; do
  cp "$f" $gen/raw/${prefix}_$(basename "$f" .ttf | tr A-Z a-z).ttf
done
awk 'BEGIN { print "<resources>" } END { print "</resources>" }
  /static final class/ { type = $5 }
  /static int/ { if (type == "style") gsub("_", ".", $4); sub(";", "", $6)
    printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, $4, $6 }' \
  src/main/java/com/lantefen/lantefen/R.java > $gen/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S $gen --auto-add-overlay -I "$1" -F target/lantefen.ap_
cd target && jar xf "$2" classes.jar && mv classes.jar monitor.jar
