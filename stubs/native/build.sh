#!/bin/bash
# Builds the native library stand-ins for this machine: each folder stubs/native/<Name>/ holds the C
# sources of one library, compiled with gcc and the JDK's JNI headers into target/native/lib<Name>.so
# (found by the JVM through -Djava.library.path=target/native).
set -e
cd "$(dirname "$0")/../.."
jdk="${JAVA_HOME:-$(dirname "$(readlink -f "$(which javac)")")/..}"
mkdir -p target/native
for dir in stubs/native/*/; do
    name=$(basename "$dir")
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "target/native/lib$name.so" "$dir"*.c
done
