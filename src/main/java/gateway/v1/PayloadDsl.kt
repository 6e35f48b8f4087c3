/*
 * Wraps the builder of UniversalRequest.Payload, which takes eight kinds of request message
 * through setRequestA to setRequestH and the diagnosticEventRequest property. The wrapper forwards
 * each call as is and does not stop a caller from setting more than one of them. What the built
 * Payload keeps in that case is decided by the Payload builder.
 */
package gateway.v1

public class PayloadDsl private constructor(
  private val builder: UniversalRequestOuterClass.UniversalRequest.Payload.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: UniversalRequestOuterClass.UniversalRequest.Payload.Builder): PayloadDsl = PayloadDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): UniversalRequestOuterClass.UniversalRequest.Payload = builder.build()

  public fun setRequestA(value: RequestA) {
    builder.setRequestA(value)
  }

  public fun setRequestB(value: RequestB) {
    builder.setRequestB(value)
  }

  public fun setRequestC(value: DeviceInfo) {
    builder.setRequestC(value)
  }

  /**
   * Unlike the other members, this is a readable property, so its getter returns the builder's
   * current diagnostic request.
   */
  public var diagnosticEventRequest: DiagnosticEventRequest
    get() = builder.getDiagnosticEventRequest()
    set(value) {
      builder.setDiagnosticEventRequest(value)
    }

  public fun setRequestE(value: RequestE) {
    builder.setRequestE(value)
  }

  public fun setRequestF(value: RequestF) {
    builder.setRequestF(value)
  }

  public fun setRequestG(value: OperativeEvent) {
    builder.setRequestG(value)
  }

  public fun setRequestH(value: RequestH) {
    builder.setRequestH(value)
  }
}
