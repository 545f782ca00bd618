/*
 * Keeps the single push connection. The server address is read from ConfigStore once, and
 * connects, disconnects and queued sends run one at a time on a single-thread executor.
 * connectionState holds 0 when disconnected, 1 while connecting and 2 once PushChannelHandler
 * reports the channel active. That handler also stores the channel context that sendMessage writes
 * to.
 */
package push;

import cn.lorlevo.elephant.ai.api.response.TCPAddress;
import cn.lorlevo.elephant.ai.tcp.bean.upload.UpMessage;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundInvoker;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.CharsetUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.sku.ConfigStore;
import app.util.MessageBroadcaster;
import app.util.StubUtil;

public class PushClient {

    /**
     * Created when the class loads, so ConfigStore.getTcpAddress must already return an address at
     * that point.
     */
    public static final PushClient instance = new PushClient();

    public String host;

    public int port;

    public Channel channel;

    public Bootstrap bootstrap;


    public final ExecutorService executor;

    public final AtomicInteger connectionState;
    public volatile ChannelHandlerContext channelContext;



    public static  PushClient getInstance() {
        return instance;
    }
    public PushClient() {
        TCPAddress address = ConfigStore.getTcpAddress();
        host = address.getDomainName();
        port = address.getPort();
        executor = Executors.newSingleThreadExecutor();
        connectionState = new AtomicInteger(0);

    }

    public synchronized void disconnectAsync() {
        executor.execute(this::doDisconnect);
    }

    public synchronized void connect() {

        // The check and the set run under the lock, and state 1 is set before the task is queued,
        // so repeated calls while connected or connecting queue nothing.
        if (connectionState.get() == 2) {
            return;
        }

        if (connectionState.get() == 1) {
            return;
        }

        connectionState.set(1);
        executor.execute(this::startConnect);
    }

    public final void doConnect() {

        connectionState.set(1);
        // Any previous event loop group is shut down before a new bootstrap replaces it. sync
        // blocks the calling thread until the connect completes, and the state stays 1 until
        // channelActive sets 2.
        if (bootstrap != null) {
            bootstrap.config().group().shutdownGracefully();
        }
        // 客户端的线程池
        EventLoopGroup eventLoopGroup = new NioEventLoopGroup();

        bootstrap = new Bootstrap();
        bootstrap.group(eventLoopGroup)
                .channel(NioSocketChannel.class)
                .handler(new PushChannelInitializer());
        try {
            ChannelFuture channelFuture = bootstrap.connect(host, port).sync();
            channel = channelFuture.channel();
        } catch (Exception e) {
            // On failure a disconnect is queued behind this task, which resets the state to 0, and
            // the host and port are replaced so later attempts use the fixed address.
            disconnectAsync();
            host = "push.example";
            port = 9999;
        }
    }

    public final void doDisconnect() {

        // The channel field is cleared only when the channel was open, and the state returns to 0
        // whatever was closed.
        if (channel != null && channel.isOpen()) {
            channel.close();
            channel = null;
        }
        if (bootstrap != null) {
            bootstrap.config().group().shutdownGracefully();
            bootstrap = null;
        }
        connectionState.set(0);
    }

    public final void startConnect() {
        doConnect();
    }



    public final void sendMessage(UpMessage message, String clientId) {
        ChannelOutboundInvoker context = instance.channelContext;
        if(context !=null) {
            context.writeAndFlush(Unpooled.copiedBuffer(message.toString() + "$ixi$", CharsetUtil.UTF_8));
            StubUtil.track("PushClient","消息已发送1:"+message);
        }
        else {
            // With no context, a client in state 0 reconnects on the calling thread, while state 1
            // only waits. Either way there is one 1.5-second wait for channelActive to store a
            // context, and if none arrives the UI gets -5 with clientId.
            if (connectionState.get() == 0) {
                doConnect();
            }
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {

            }
            ChannelOutboundInvoker retryContext = instance.channelContext;
            if(retryContext !=null) {
                retryContext.writeAndFlush(Unpooled.copiedBuffer(message.toString() + "$ixi$", CharsetUtil.UTF_8));
                StubUtil.track("PushClient","消息已发送2:"+message);
            }
            else {
                MessageBroadcaster.sendToUi(-5,clientId);
                StubUtil.track("PushClient","消息发送失败");
            }
        }
    }

    public void sendMessageAsync(String clientId, UpMessage msg) {
        // The send is queued behind any pending connect or disconnect, so sends and connection
        // changes never overlap on the executor.
        executor.execute(() -> sendMessage(msg, clientId));
    }

    public synchronized void setChannelContext(ChannelHandlerContext ctx) {
        instance.channelContext = ctx;
    }

    public synchronized void setConnectionState(int connectionState) {
        this.connectionState.set(connectionState);
    }



}
