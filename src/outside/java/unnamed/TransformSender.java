/*
 * Holds what is needed to send events for one transport: the base context, the transport name, the
 * payload encoding, the transformer, and the registry supplying clocks and scheduler. All fields
 * are final, and send reads them for each event.
 */
package unnamed;

import java.util.HashMap;

public final class TransformSender {
   public final TransportContext store;
   public final String key;
   public final ProtoEncoding encoder;
   public final PayloadTransformer transformer;
   public final TransportRegistry settings;

   public TransformSender(TransportContext store, String key, ProtoEncoding encoder, PayloadTransformer transformer, TransportRegistry settings) {
      this.store = store;
      this.key = key;
      this.encoder = encoder;
      this.transformer = transformer;
      this.settings = settings;
   }

   // Encodes the event payload and hands the resulting event to the scheduler's executor.
   public final void send(TransportEvent event, ScheduleCallback callback) {
      PayloadTransformer model = this.transformer;
      // Without a transformer, the event is reported through CrashReporter as "Null transformer"
      // and nothing is scheduled.
      if (model != null) {
         TransportRegistry settings = this.settings;
         EventScheduler transportRuntime = settings.scheduler;
         EventPriority priority = event.priority;
         // The context is derived for each event so that it carries that event's priority.
         TransportContext context = this.store.withPriority(priority);
         EventBuilder builder = new EventBuilder(0);
         builder.metadata = new HashMap<>();
         builder.eventMillis = settings.eventClock.getTime();
         builder.uptimeMillis = settings.uptimeClock.getTime();
         builder.transportName = this.key;
         // The transformer must return a byte array, or the cast throws ClassCastException.
         byte[] bytes = (byte[]) model.apply(event.payload);
         ProtoEncoding encoding = this.encoder;
         builder.payload = new EncodedBytes(encoding, bytes);
         builder.code = null;
         ProductInfo productData = event.productData;
         // productId is set only when the event carries product data.
         if (productData != null) {
            builder.productId = productData.productId;
         }
         InternalEvent internalEvent = builder.build();
         // The work is handed to the scheduler's executor, so when it runs depends on that
         // executor.
         transportRuntime.executor.execute(new SchedulerTask(transportRuntime, context, callback, internalEvent, (byte) 1));
      } else {
         CrashReporter.report("Null transformer");
      }
   }
}
