/*
 * Wraps an OperativeEventError.Builder with two setters, an error type and a free-text message,
 * that forward to the builder; build() then returns an OperativeEventError holding whatever was
 * set.
 */
package gateway.v1

public class OperativeEventErrorDsl private constructor(
  private val builder: OperativeEventError.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: OperativeEventError.Builder): OperativeEventErrorDsl = OperativeEventErrorDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): OperativeEventError = builder.build()

  public fun setErrorType(value: OperativeEventRequestOuterClass.OperativeEventErrorType) {
    builder.setErrorType(value)
  }

  public fun setErrorMessage(value: String) {
    builder.setErrorMessage(value)
  }
}
