/*
 * Handles each inbound frame of the push connection after the pipeline has split it on the
 * delimiter and decoded it to a string. The head's msgType chooses what happens. Some types are
 * only forwarded to the UI through MessageBroadcaster. Offline batches and single chat messages
 * are written to the message and chat tables, the sender's profile is fetched when it is missing,
 * and an acknowledgement is queued through PushClient. Connection events update PushClient's
 * connection state and channel context, which PushClient.sendMessage reads to decide whether it
 * can write directly, and idle events from the pipeline's IdleStateHandler drive the heartbeat.
 */
package push;

import android.text.TextUtils;
import android.util.Log;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.FriendInfoReq;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.FriendInfoData;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.ChatEntity;
import cn.lorlevo.elephant.ai.room.entity.FriendInfoEntity;
import cn.lorlevo.elephant.ai.room.entity.MessageEntity;
import cn.lorlevo.elephant.ai.tcp.bean.download.ChatDownBody;
import cn.lorlevo.elephant.ai.tcp.bean.download.ChatDownHead;
import cn.lorlevo.elephant.ai.tcp.bean.download.ChatDownMessage;
import cn.lorlevo.elephant.ai.tcp.bean.download.ChatMessage;
import cn.lorlevo.elephant.ai.tcp.bean.download.ChatNotificationDownMessage;
import cn.lorlevo.elephant.ai.tcp.bean.download.ChatOnlineDownBody;
import cn.lorlevo.elephant.ai.tcp.bean.download.ChatOnlineDownHead;
import cn.lorlevo.elephant.ai.tcp.bean.download.ChatOnlineDownMessage;
import cn.lorlevo.elephant.ai.tcp.bean.download.OfflineMessage;
import cn.lorlevo.elephant.ai.tcp.bean.upload.ChatNotificationUpHead;
import cn.lorlevo.elephant.ai.tcp.bean.upload.ChatOnlineUpHead;
import cn.lorlevo.elephant.ai.tcp.bean.upload.HeartbeatHead;
import cn.lorlevo.elephant.ai.tcp.bean.upload.UpMessage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.sku.UserStore;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.CharsetUtil;

import app.dao.ChatDao;
import app.dao.FriendDao;
import app.dao.MessageDao;

import app.util.JsonUtil;
import app.util.MessageBroadcaster;
import app.util.StubUtil;

import app.message.MessageIdGenerator;

/**
 * PushChannelInitializer creates one instance per channel, and Netty runs its callbacks on that
 * channel's event loop thread, so the database writes and the blocking friend-info request below
 * run on that thread.
 */
public class PushChannelHandler extends ChannelInboundHandlerAdapter {

    /**
     * Each DAO is taken from the AIRoom database when the handler is constructed, and every branch
     * of channelRead and ensureFriendInfo uses these three fields.
     */
    public final MessageDao messageDao= AIRoom.getDatabase(AIApp.getContext()).getMessageDao();
    public final ChatDao chatDao = AIRoom.getDatabase(AIApp.getContext()).getChatDao();
    public final FriendDao friendDao = AIRoom.getDatabase(AIApp.getContext()).getFriendInfoDao();

    //本地好友表缺少某个好友id的信息，从服务端拉取
    public final void ensureFriendInfo(long friendId) {
        FriendInfoEntity existing = friendDao.findByUserId(friendId);
        if(existing == null){
            // The request carries the stored user token and getFriendInfoSyn waits for the
            // response. When BaseResp.getData returns null, no row is written, so the next message
            // from the same sender triggers another request.
            FriendInfoReq friendInfoReq = new FriendInfoReq(AIApp.getContext());
            friendInfoReq.setToken(UserStore.getToken());
            friendInfoReq.setFriendUserId(friendId);
            FriendInfoData friendInfoData = BaseResp.getData(HttpService.getFriendInfoSyn(friendInfoReq), FriendInfoData.class);
            if(friendInfoData != null){
                FriendInfoEntity friendInfo = new FriendInfoEntity();
                friendInfo.setUserId(friendInfoData.getFriendUserId());
                friendInfo.setNickname(friendInfoData.getFriendNickname());
                // The server data has no note name, so the new row starts with an empty one.
                friendInfo.setNoteName("");
                friendInfo.setAvatar(friendInfoData.getFriendAvatar());
                friendInfo.setBlacklist(friendInfoData.isBlacklist());
                friendInfo.setGender(friendInfoData.getFriendGender());
                friendInfo.setCountry(friendInfoData.getFriendCountry());
                friendDao.insert(friendInfo);
            }
        }

    }


    /**
     * 建立连接完成以后发送在线消息
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        StubUtil.track("PushChannelHandler","channelActive");
        // State 2 is what PushClient.connect treats as already connected. Storing ctx lets
        // PushClient.sendMessage write straight to this channel instead of reconnecting.
        PushClient.getInstance().setConnectionState(2);
        PushClient.getInstance().setChannelContext(ctx);
        MessageBroadcaster.sendToUi(-1,"");
        ChatOnlineUpHead head = new ChatOnlineUpHead();
        UpMessage message = new UpMessage(head);
        // Every outgoing frame ends with the same delimiter that inbound frames are split on, so
        // message boundaries can be found in the byte stream.
        ctx.writeAndFlush(Unpooled.copiedBuffer(message.toString() + "$ixi$", CharsetUtil.UTF_8));
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        StubUtil.track("PushChannelHandler","channelInactive");
        // Resetting the state to 0 and clearing the context makes the next sendMessage take its
        // reconnect path and lets connect() start a new attempt.
        PushClient.getInstance().setConnectionState(0);
        PushClient.getInstance().setChannelContext(null);
        MessageBroadcaster.sendToUi(-2,"");

    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // super.channelRead passes msg on to the next handler before it is handled here.
        // StringDecoder has already turned msg into a String, so toString returns the frame text.
        super.channelRead(ctx, msg);
        String jsonStr = msg.toString();
        StubUtil.track("PushChannelHandler","收到消息："+jsonStr);
        // downMsgType stays 0 if parsing fails before the head is read. Any exception, including a
        // missing head or msgType, ends in the outer catch, and the frame is dropped after
        // logging.
        int downMsgType = 0;
        try{
            JsonObject jsonObject = JsonParser.parseString(jsonStr).getAsJsonObject();
            JsonObject head = jsonObject.get("head").getAsJsonObject();
            downMsgType = head.get("msgType").getAsInt();
            // Types 1, 100001 and 100002 are forwarded to the UI unchanged. A type that matches no
            // branch is ignored.
            if(downMsgType == 1){
                MessageBroadcaster.sendToUi(downMsgType,jsonStr);
            }
            else if(downMsgType == 9999){
                // A heartbeat reply needs nothing more.
            }
            else if (downMsgType == 100001
                    || downMsgType == 100002){
                MessageBroadcaster.sendToUi(downMsgType,jsonStr);
            }else if(downMsgType == 100100){
                // An offline batch groups messages by sender. Nothing is stored, acknowledged or
                // broadcast when the body is null or its list of groups is empty.
                ChatOnlineDownMessage message = JsonUtil.fromJson(jsonStr,ChatOnlineDownMessage.class);
                ChatOnlineDownHead downHead =message.getHead();
                ChatOnlineDownBody body = message.getBody();
                if(body!=null && !body.getOfflineMessages().isEmpty()){
                    for (OfflineMessage offlineMessage:body.getOfflineMessages()) {
                        long from = offlineMessage.getFrom();//发送者
                        long to = offlineMessage.getTo();//接收者
                        int unreadCount =offlineMessage.getMessages().size();

                        // Before each sender's messages, one extra row is stored with msgType 100,
                        // empty content and an id generated from the receiver id.
                        MessageEntity timeRow = new MessageEntity();
                        timeRow.setProtocolVersion(downHead.getpVersion());
                        timeRow.setMsgId(MessageIdGenerator.generate(to));
                        timeRow.setFromUserId(from);
                        timeRow.setToUserId(to);
                        timeRow.setMsgType(100);
                        timeRow.setContent("");
                        timeRow.setUpdateTime(System.currentTimeMillis());
                        messageDao.insert(timeRow);

                        // After the loop these hold the type and text of the group's last message.
                        // If a group has no messages they keep 1 and the empty string, and
                        // unreadCount is 0.
                        String latestContent = "";
                        int latestMsgType = 1;

                        for (ChatMessage chatMessage: offlineMessage.getMessages()) {
                            latestMsgType = chatMessage.getMessageType();
                            latestContent = chatMessage.getMessage();

                            MessageEntity entity = new MessageEntity();
                            entity.setProtocolVersion(downHead.getpVersion());
                            entity.setMsgId(chatMessage.getMsgId());
                            entity.setFromUserId(from);
                            entity.setToUserId(to);
                            entity.setMsgType(chatMessage.getMessageType());
                            entity.setContent(chatMessage.getMessage());
                            entity.setUpdateTime(System.currentTimeMillis());
                            messageDao.insert(entity);
                        }
                        // Unread counts add up. A sender whose chat row already has 3 unread and
                        // who brings a group of 2 ends with 5, while a new row starts at the group
                        // size. Both cases are written back through insert.
                        ChatEntity chatEntity = chatDao.findByUserId(from);
                        if(chatEntity == null){
                            chatEntity = new ChatEntity();
                            chatEntity.setUserId(from);
                        }
                        else {
                            unreadCount = chatEntity.getUnreadCount()+unreadCount;
                        }
                        chatEntity.setUnreadCount(unreadCount);
                        chatEntity.setLatestMsgType(latestMsgType);
                        chatEntity.setLatestContent(latestContent);
                        chatEntity.setUpdateTime(System.currentTimeMillis());
                        chatDao.insert(chatEntity);
                        // An exception here reaches the outer catch after this group is already
                        // stored, which skips the later groups, the acknowledgement and the
                        // broadcast.
                        ensureFriendInfo(from);
                    }
                    // One acknowledgement covers the whole batch, built from maxMsgId with second
                    // argument 2 and sent on PushClient's executor. TextUtils.isEmpty also skips
                    // it when maxMsgId is null.
                    if(!TextUtils.isEmpty(body.getMaxMsgId())){
                        ChatNotificationUpHead notificationHead = new ChatNotificationUpHead(body.getMaxMsgId(),2);
                        UpMessage notification = new UpMessage(notificationHead);
                        PushClient.getInstance().sendMessageAsync("",notification);
                    }

                    MessageBroadcaster.sendToUi(downMsgType,jsonStr);
                }

            }else if(downMsgType == 100102){
                // A single chat message is stored, its sender's chat row gains one unread, the
                // sender's profile is ensured, and an acknowledgement built from the message id
                // with second argument 1 is queued before the UI is told.
                ChatDownMessage message = JsonUtil.fromJson(jsonStr,ChatDownMessage.class);
                ChatDownHead downHead = message.getHead();
                ChatDownBody body = message.getBody();

                MessageEntity entity = new MessageEntity();
                entity.setProtocolVersion(downHead.getpVersion());
                entity.setMsgId(body.getMsgId());
                entity.setFromUserId(downHead.getFrom());
                entity.setToUserId(downHead.getTo());
                entity.setMsgType(body.getMessageType());
                entity.setContent(body.getMessage());
                entity.setUpdateTime(System.currentTimeMillis());
                messageDao.insert(entity);


                ChatEntity chatEntity = chatDao.findByUserId(downHead.getFrom());
                if(chatEntity == null){
                    chatEntity = new ChatEntity();
                    chatEntity.setUserId(downHead.getFrom());
                    chatEntity.setUnreadCount(1);
                }else{
                    chatEntity.setUnreadCount(chatEntity.getUnreadCount()+1);
                }
                chatEntity.setLatestMsgType(body.getMessageType());
                chatEntity.setLatestContent(body.getMessage());
                chatEntity.setUpdateTime(System.currentTimeMillis());
                chatDao.insert(chatEntity);
                ensureFriendInfo(downHead.getFrom());
                ChatNotificationUpHead notificationHead = new ChatNotificationUpHead(body.getMsgId(),1);
                UpMessage notification = new UpMessage(notificationHead);
                PushClient.getInstance().sendMessageAsync("",notification);

                MessageBroadcaster.sendToUi(downMsgType,jsonStr);

            }else if(downMsgType == 100101){
                try {
                    ChatNotificationDownMessage chatDownMessage = JsonUtil.fromJson(jsonStr,ChatNotificationDownMessage.class);
                    // Sets status 1 on the stored message named by the head's msgId. This inner
                    // catch logs its own failures, so they never reach the outer one.
                    messageDao.updateStatus(chatDownMessage.getHead().getMsgId(),1);
                    MessageBroadcaster.sendToUi(downMsgType,jsonStr);
                }
                catch (Exception e){
                    Log.e("PushChannelHandler",e.getMessage(),e);
                }
            }
        }
        catch (Exception e){
            // 无法解析或处理失败的消息记录日志后忽略
            Log.e("PushChannelHandler",e.getMessage(),e);
        }


    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super passes the exception on along the pipeline, and the UI is then told with code -4.
        super.exceptionCaught(ctx, cause);
        MessageBroadcaster.sendToUi(-4,"");
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        // Only writer idleness triggers a heartbeat, which is 30 seconds without an outbound write
        // as set in PushChannelInitializer. Reader and all-idle events do nothing, and channelRead
        // ignores the heartbeat reply, type 9999.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent stateEvt = (IdleStateEvent) evt;
            if (stateEvt.state().equals(IdleState.READER_IDLE)) {
            }
            else if (stateEvt.state().equals(IdleState.WRITER_IDLE)) {
                UpMessage message = new UpMessage(new HeartbeatHead());
                ctx.writeAndFlush(Unpooled.copiedBuffer(message.toString() + "$ixi$", CharsetUtil.UTF_8));
                StubUtil.track("PushChannelHandler","发送心跳");

            }
            else if (stateEvt.state().equals(IdleState.ALL_IDLE)) {
            }
        }
    }


}
