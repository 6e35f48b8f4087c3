/*
 * Joins a package name and class path with a single dot.
 */
package milario

object ComponentNames {
    fun joinPackageAndClass(packageName: String, classPath: String): String =
        "$packageName.$classPath"
}
