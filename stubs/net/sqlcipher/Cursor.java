// Stand-in for SQLCipher (its native library cannot load on the JVM): the cursor type it returns.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
