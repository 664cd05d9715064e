#!/usr/bin/env bash
# Gathers the app's sources (src/main/java and the stand-ins in stubs/src) into one folder for the
# compilers, leaving out the files in tools/not-yet-building.txt (a list that only shrinks), unless
# the second argument is true.
set -euo pipefail
out=$1; root=..
rm -rf "$out"; mkdir -p "$out"
excl=$(mktemp)
[ "${2:-false}" = true ] || { grep -v '^#' $root/tools/not-yet-building.txt | sed '/^$/d' > "$excl" || true; }
for src in $root/src/main/java $root/stubs/src; do
  [ -d "$src" ] || continue
  (cd "$src" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | while read -r f; do
    grep -qxF "$f" "$excl" || { mkdir -p "$out/$(dirname "$f")"; cp "$src/$f" "$out/$f"; }
  done
done
rm -f "$excl"
