#!/usr/bin/env bash
# Unpacks each AAR: its classes into this module's jar, its resources and manifest for aapt.
# material-dialogs 0.9 and its progress bars are built against the old support library: its classes and layouts are
# pointed at the AndroidX classes of the same name (jarjar rules in tools/support-to-androidx.rules).
set -euo pipefail
cp=${1:-}
mkdir -p target/classes target/aar
for a in target/aar-files/*.aar; do
  d=target/aar/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  if [ -f "$d/classes.jar" ] && grep -qE 'package="(com.afollestad.materialdialogs|me.zhanghai.android.materialprogressbar)"' "$d/AndroidManifest.xml"; then
    java -cp "$cp" org.pantsbuild.jarjar.Main process ../tools/support-to-androidx.rules "$d/classes.jar" "$d/classes-androidx.jar"
    mv "$d/classes-androidx.jar" "$d/classes.jar"
    grep -rl 'android.support.v7.widget.RecyclerView' "$d/res" | xargs -r sed -i 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' || true
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d target/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'; fi
  done
done
true
