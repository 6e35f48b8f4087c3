/*
 * Nests the top-level request builder wrapper inside a singleton object; the wrapper combines a
 * Payload and a RequestPart and builds the UniversalRequest.
 */
package gateway.v1

public object UniversalRequestDsl {
  public class UniversalRequestBuilderDsl private constructor(
    private val builder: UniversalRequestOuterClass.UniversalRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      public fun create(builder: UniversalRequestOuterClass.UniversalRequest.Builder): UniversalRequestBuilderDsl = UniversalRequestBuilderDsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    public fun build(): UniversalRequestOuterClass.UniversalRequest = builder.build()

    public var payload: UniversalRequestOuterClass.UniversalRequest.Payload
      @JvmSynthetic
      get() = builder.getPayload()
      @JvmSynthetic
      set(value) {
        builder.setPayload(value)
      }

    public fun setPayloadType(value: UniversalRequestOuterClass.UniversalRequest.RequestPart) {
      builder.setPayloadType(value)
    }
  }
}
