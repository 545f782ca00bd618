/*
 * Builds each push channel's pipeline in order: idle detection, delimiter framing, string
 * decoding, then PushChannelHandler, so the handler gets one complete text message per read.
 */
package push;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * 启动器
 */
public class PushChannelInitializer extends ChannelInitializer<SocketChannel> {

    @Override
    public void initChannel(SocketChannel ch) {
        // The reader and writer idle times are 30 seconds and the all-idle time is 600 seconds.
        // The writer event makes PushChannelHandler send a heartbeat.
        ch.pipeline().addLast("Heartbeat",new IdleStateHandler(30, 30, 600));
        ByteBuf buf = Unpooled.copiedBuffer("$ixi$".getBytes());
        // Frames are split on the delimiter, which is stripped. A frame longer than 65535 bytes
        // without a delimiter fails to decode.
        ch.pipeline().addLast("DelimiterBasedFrameDecoder", new DelimiterBasedFrameDecoder(65535, buf));
        // 字符串解码
        ch.pipeline().addLast("StringDecoder", new StringDecoder());
        // 自定义处理类
        ch.pipeline().addLast("NettyMessageHandler", new PushChannelHandler());
    }
}
