/*
 * Wraps a UniversalResponse.Builder whose single setter takes an EventName as the response body;
 * build() returns the UniversalResponse made from whatever the builder holds at the moment of the
 * call.
 */
package gateway.v1

public class UniversalResponseDsl private constructor(
  private val builder: UniversalResponseOuterClass.UniversalResponse.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: UniversalResponseOuterClass.UniversalResponse.Builder): UniversalResponseDsl = UniversalResponseDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): UniversalResponseOuterClass.UniversalResponse = builder.build()

  public fun setResponseBody(value: EventName) {
    builder.setResponseBody(value)
  }
}
