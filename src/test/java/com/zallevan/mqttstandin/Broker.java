package com.zallevan.mqttstandin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.shadows.ShadowLooper;

/**
 * The MQTT broker the backend names, for tests: Moquette in this JVM on 127.0.0.1 and a free port,
 * in memory. It records the subscriptions and the messages that reach it, and publishes as the
 * server does.
 */
public class Broker {
    private final Server server = new Server();
    public final int port;
    /** Topic filters subscribed so far, and published messages as "topic payload". */
    public final List<String> subscriptions = new CopyOnWriteArrayList<>(), messages = new CopyOnWriteArrayList<>();

    private Broker(int port) {
        this.port = port;
    }

    public static Broker start() throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Broker b = new Broker(port);
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        b.server.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "recorder";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                b.subscriptions.add(msg.getTopicFilter());
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                b.messages.add(msg.getTopicName() + " " + msg.getPayload().toString(StandardCharsets.UTF_8));
            }
        }));
        return b;
    }

    /** Publishes as the server, QoS 1. */
    public void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "backend");
    }

    /** The payload of the first message on topic, or null. */
    public String message(String topic) {
        for (String m : messages) {
            if (m.startsWith(topic + " ")) return m.substring(topic.length() + 1);
        }
        return null;
    }

    /** Runs the main looper (MqttService answers through it) until done, failing after timeoutMs of real time. */
    public static void await(String what, long timeoutMs, BooleanSupplier done) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            Assert.assertTrue("no " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // delayed posts (FileDownloader's) too
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void stop() {
        server.stopServer();
    }
}
