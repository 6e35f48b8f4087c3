/*
 * Wraps an EventName.Builder whose only exposed field is the event name string; setEventName
 * forwards that string and build() produces the EventName.
 */
package gateway.v1

public class EventNameDsl private constructor(
  private val builder: EventName.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    public fun create(builder: EventName.Builder): EventNameDsl = EventNameDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  public fun build(): EventName = builder.build()

  public fun setEventName(value: String) {
    builder.setEventName(value)
  }
}
