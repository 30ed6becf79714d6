#!/usr/bin/env bash
# Build step run by Maven in generate-sources: writes the placeholder sentence arrays, unpacks the
# AARs that maven-dependency-plugin copied to target/aar, and compiles every resource with aapt into
# R.java and target/resources.ap_.
set -euo pipefail
t=target
mkdir -p $t/generated-res/values $t/generated-sources/r $t/classes $t/test-classes

# The real sentence list is not part of the sources: numbered placeholders, 2200 per array.
awk 'BEGIN {
  split("english tamil audio", names, " "); split("Sentence |வாக்கியம் |s", prefixes, "|")
  print "<resources>"
  for (a = 1; a <= 3; a++) {
    print "<string-array name=\"" names[a] "\">"
    for (i = 1; i <= 2200; i++) print "<item>" prefixes[a] i "</item>"
    print "</string-array>"
  }
  print "</resources>"
}' > $t/generated-res/values/sentences.xml

res=() packages=()
for aar in $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../../../../$aar")
  # AARs that only the tests bring (androidx.test) go to the test classes.
  classes=$t/test-classes
  if [ -e $t/aar/main/$name.aar ]; then
    classes=$t/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2))
  fi
  [ -f "$dir/classes.jar" ] && (cd $classes && jar xf "../aar/unpacked/$name/classes.jar")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S $t/generated-res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
