/*
 * Exposes the two Flags booleans as Kotlin properties that read and write the wrapped builder
 * directly, so reading firstFlag right after assigning it returns the value just set.
 */
package gateway.v1

public class FlagsDsl private constructor(
  private val builder: Flags.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: Flags.Builder): FlagsDsl = FlagsDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): Flags = builder.build()

  public var firstFlag: Boolean
    get() = builder.getFirstFlag()
    set(value) {
      builder.setFirstFlag(value)
    }

  public var secondFlag: Boolean
    get() = builder.getSecondFlag()
    set(value) {
      builder.setSecondFlag(value)
    }
}
