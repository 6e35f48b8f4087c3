/*
 * Wraps a Counters.Builder so Kotlin code can set two flags and two counts and then call build();
 * the wrapper keeps no values of its own, and each setter writes straight to the builder.
 */
package gateway.v1

public class CountersDsl private constructor(
  private val builder: Counters.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: Counters.Builder): CountersDsl = CountersDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): Counters = builder.build()

  public fun setActive(value: Boolean) {
    builder.setActive(value)
  }

  public fun setRetryCount(value: Int) {
    builder.setRetryCount(value)
  }

  public fun setFailureCount(value: Int) {
    builder.setFailureCount(value)
  }

  public fun setPaused(value: Boolean) {
    builder.setPaused(value)
  }
}
