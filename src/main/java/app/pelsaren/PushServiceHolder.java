/*
 * Builds the single shared PushService once, during class initialization. It registers two
 * channels and two keys, then adds an empty concurrent handler map before publishing the service
 * in the static field. A class-wide instance counter makes a second creation through this path
 * fail.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PushServiceHolder {

    public static final PushService pushService;

    static {


        PushService service = new PushService();

        service.keys = new ArrayList();
        service.channels = new ArrayList();
        service.fallbackChannel = null;


        synchronized (PushService.class) {
            // The counter is checked and incremented under the PushService class lock. A second
            // creation throws, and during static initialization that surfaces as an
            // ExceptionInInitializerError.
            if (PushService.instanceCount > 0)
                throw new RuntimeException("PushService can't create again!");

            PushService.instanceCount += 1;
        }

        PushChannel samplePush = new PushChannel(0x01);
        // Each list change is made while holding the service's own monitor. Channels are added in
        // the order 0x01 then 0x00.
        synchronized (service) {
            service.channels.add(samplePush);
        }

        samplePush = new PushChannel(0x00);
        synchronized (service) {
            service.channels.add(samplePush);
        }

        IntKey key = new IntKey(0x01);
        synchronized (service) {
            service.keys.add(key);
        }

        key = new IntKey(0x00);
        synchronized (service) {
            service.keys.add(key);
        }

        // The handler map is set last, just before the service becomes visible through the static
        // field.
        service.handlers = new ConcurrentHashMap();

        pushService = service;
    }
}
