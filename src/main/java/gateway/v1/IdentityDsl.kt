/*
 * Wraps a LocationInfo.Builder with a Long timestamp setter and a g1_2 token setter that forward
 * to it; build() returns the LocationInfo.
 */
package gateway.v1

import com.google.protobuf.g1_2

public class IdentityDsl private constructor(
  private val builder: LocationInfo.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: LocationInfo.Builder): IdentityDsl = IdentityDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): LocationInfo = builder.build()

  public fun setTimestamp(value: Long) {
    builder.setTimestamp(value)
  }

  public fun setToken(value: g1_2) {
    builder.setToken(value)
  }
}
