/*
 * Part of the backend stand-in (stubs/, not part of the app): the MQTT broker for anchor presence.
 * It runs Moquette on 127.0.0.1 (no persistence, no websocket, no telemetry) and publishes each
 * anchor state change of the backend as {"anchorId","state","unionCode"} on "anchor/state/<id>",
 * the topics the app's MqttClientService subscribes to. The support agent (SupportDesk) listens and
 * answers on it too.
 */
package com.fendelix.chat.stubs.backend;

import com.alibaba.fastjson.JSONObject;

import io.moquette.broker.Server;
import io.moquette.interception.InterceptHandler;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

final class PresenceBroker {
    private final Server server = new Server();

    PresenceBroker(int port) throws IOException {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("netty.epoll", "false");
        server.startServer(p);
    }

    void publish(String anchorId, int state) {
        JSONObject msg = new JSONObject(true);
        msg.put("anchorId", anchorId);
        msg.put("state", state);
        msg.put("unionCode", anchorId);
        publish("anchor/state/" + anchorId, msg.toJSONString());
    }

    void publish(String topic, String json) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE)
                .retained(false).payload(Unpooled.copiedBuffer(json.getBytes(StandardCharsets.UTF_8))).build(), "backend");
    }

    void intercept(InterceptHandler handler) {
        server.addInterceptHandler(handler);
    }

    void stop() {
        server.stopServer();
    }
}
