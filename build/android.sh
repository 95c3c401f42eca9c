#!/usr/bin/env bash
# Android steps of the Maven build (generate-sources), run from the project root:
#  1. copies src/main/java less the files named in build/out-of-build.txt and
#     build/not-yet/*.txt (not these with ALLIN=1: to see every error) to target/src;
#  2. unpacks every AAR in target/aars: its classes into target/classes (test AARs into
#     target/test-classes), its res/ to compile below;
#  3. compiles the AARs' and the app's res with Debian's aapt2 and links them against the
#     android-all 12 jar into target/resources.ap_, writing the R classes to
#     target/generated-sources/r;
#  4. writes the test_config.properties that Robolectric reads for binary resources.
set -euo pipefail
T=target
mkdir -p $T/src $T/classes $T/test-classes $T/aar-res $T/flat $T/generated-sources/r

# 1. sources less the out-of-build list
python3 - <<'EOF'
import os, shutil
out = set()
import glob
for name in ['build/out-of-build.txt'] + ([] if os.environ.get('ALLIN') else sorted(glob.glob('build/not-yet/*.txt'))):
    for line in open(name):
        line = line.split('#', 1)[0].strip()
        if line:
            out.add(line.rstrip('/'))
src, dst = 'src/main/java', 'target/src'
def excluded(rel):
    parts = rel.split('/')
    return any('/'.join(parts[:i]) in out for i in range(1, len(parts) + 1))
keep = set()
for root, dirs, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if not excluded(rel):
            keep.add(rel)
for root, dirs, files in os.walk(dst):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), dst)
        if rel not in keep:
            os.remove(os.path.join(root, f))
for rel in keep:
    s, d = os.path.join(src, rel), os.path.join(dst, rel)
    if not os.path.exists(d) or os.path.getmtime(d) < os.path.getmtime(s) or os.path.getsize(d) != os.path.getsize(s):
        os.makedirs(os.path.dirname(d), exist_ok=True)
        shutil.copy2(s, d)
EOF

# 2. AARs
packages=()
res_flats=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -f "$dir/.done-km" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
    case "$name" in monitor-*|core-1.*-test*|runner-*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
      # Kotlin finds a library's top-level functions (toUri, viewBinding...) through its .kotlin_module
      if [ -f "$jar" ]; then unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$dest" 2>/dev/null || true; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # res for API levels above the android-all 12 jar (31) that links them can't be linked
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v3[2-9].*' -exec rm -rf {} +
      python3 build/unmacro.py "$dir/res"
      aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
    fi
    touch "$dir/.done-km"
  fi
  if [ -f "$T/flat/$name.zip" ]; then
    res_flats+=(-R "$T/flat/$name.zip")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# 3. the app's resources, linked over the libraries'
rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip
extra=$(printf '%s\n' "${packages[@]}" com.obnenor.number.puzzle com.obnenor.advertizer com.obnenor.core com.talvotix.sdk | sort -u | paste -sd:)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt2 link -I $T/tools/android-all.jar --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --no-version-vectors -A src/main/assets \
  --java $T/generated-sources/r --extra-packages "$extra" \
  -o $T/resources.ap_ "${res_flats[@]}" -R $T/flat/app.zip

# 4. Robolectric's binary resources
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.obnenor.numberama
EOF
