/*
 * Declares no members; it only extends the Kotlin Function type.
 */
package markers;

public interface MarkerV extends kotlin.Function {}
