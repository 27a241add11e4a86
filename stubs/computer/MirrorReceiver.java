/*
 * Stand-in for the computer's mirroring receiver, the host program the phone mirrors to. It speaks
 * the phone's protocol (HandlerManager.createConnect, ManagerMedia.startEncodeDesktop,
 * ManagerVideoServer/ScreenEncoder, ManagerAudioServer, ManagerUsbConnectListen) but decodes and
 * shows nothing: it prints the handshake's device text, the stream heads, and packet counts.
 *
 * Start it (after mvn compile) with
 *   java -cp target/classes computer.MirrorReceiver PORT [CODEC_OPTIONS]   Wi-Fi: listens on PORT
 *   java -cp target/classes computer.MirrorReceiver --usb                  USB: connects to the phone's
 *                                                                          loopback ports 43491-43510
 * Tests run it in-process: new MirrorReceiver(out).listen(port, options) or .connectUsb(), then close().
 */
package computer;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MirrorReceiver implements Closeable {
    private static final int CHECK_LENGTH = 32;           // version "1.0.0", token, "ee"
    private static final String CHECK_VERSION = "1.0.0";
    private static final int DEVICE_LENGTH = 1024;        // device text, zero-filled
    private static final int VIDEO_NAME_LENGTH = 64;      // then width and height as big-endian shorts
    private static final int HANDSHAKE_END = 0x0C;
    private static final int USB_PORT_MIN = 43491;
    private static final int USB_PORT_MAX = 43510;
    private static final long PRINT_EVERY_MS = 1000;

    /** One stream from the phone: its head, and the packets and payload bytes seen after it. */
    public static class Channel {
        public final String name;
        private volatile String head;
        private volatile long packets;
        private volatile long empty;
        private volatile long bytes;
        private volatile boolean closed;

        Channel(String name) {
            this.name = name;
        }

        public String head() {
            return head;
        }

        /** Packets with a payload; the sound channel's empty keep-alive packets are not counted. */
        public long packets() {
            return packets;
        }

        public long bytes() {
            return bytes;
        }

        public boolean closed() {
            return closed;
        }

        @Override
        public String toString() {
            return name + ": " + packets + " packets, " + bytes + " bytes" + (empty > 0 ? ", " + empty + " empty" : "");
        }
    }

    /** What the next accepted connection is: the phone opens the handshake, then video, then sound. */
    private enum Role {HANDSHAKE, VIDEO, SOUND}

    private final PrintStream out;
    private final Set<Closeable> open = ConcurrentHashMap.newKeySet();
    private volatile boolean closing;
    private Thread worker;
    private byte[] answer;
    private Role expect = Role.HANDSHAKE;
    private volatile String deviceText;
    private volatile Channel video;
    private volatile Channel sound;

    public MirrorReceiver(PrintStream out) {
        this.out = out;
    }

    public String deviceText() {
        return deviceText;
    }

    /** The latest video channel, or null before the first one. */
    public Channel video() {
        return video;
    }

    /** The latest sound channel (Wi-Fi or USB), or null before the first one. */
    public Channel sound() {
        return sound;
    }

    /**
     * Listens on port (0 picks a free one) and answers each handshake with the codec options
     * text. Returns the port.
     */
    public int listen(int port, String codecOptions) throws IOException {
        byte[] text = codecOptions.getBytes(StandardCharsets.UTF_8);
        if (text.length > 255) {
            throw new IllegalArgumentException("codec options must fit in 255 bytes");
        }
        answer = new byte[text.length + 1];
        answer[0] = (byte) text.length;
        System.arraycopy(text, 0, answer, 1, text.length);

        ServerSocket server = new ServerSocket(port);
        open.add(server);
        out.println("listening on port " + server.getLocalPort());
        worker = background("receiver-accept", () -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    Role role = nextRole();
                    background("receiver-" + role, () -> serve(socket, role));
                }
            } catch (IOException e) {
                if (!closing) {
                    out.println("listening ended: " + e.getMessage());
                }
            }
        });
        return server.getLocalPort();
    }

    /**
     * Does what the computer does over adb: connects to the first of the phone's loopback ports
     * that answers (retrying until one does), sends its clock, and reads the sound stream.
     */
    public void connectUsb() {
        worker = background("receiver-usb", () -> {
            try {
                Socket socket = null;
                while (socket == null && !closing) {
                    for (int port = USB_PORT_MIN; port <= USB_PORT_MAX && socket == null; port++) {
                        socket = tryConnect(port);
                    }
                    if (socket == null) {
                        Thread.sleep(300);
                    }
                }
                if (socket == null) {
                    return;
                }
                // 30 decimal digits, zero-padded: ManagerAudioAutoServer.connectServer reads them in one read.
                String clock = String.format("%030d", System.currentTimeMillis());
                socket.getOutputStream().write(clock.getBytes(StandardCharsets.US_ASCII));
                out.println("usb: connected to port " + socket.getPort() + ", sent clock " + clock);
                serve(socket, Role.SOUND);
            } catch (IOException | InterruptedException e) {
                if (!closing) {
                    out.println("usb: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void close() {
        closing = true;
        for (Closeable c : open) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Socket tryConnect(int port) throws IOException {
        Socket socket = new Socket();
        open.add(socket);
        try {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 200);
            return socket;
        } catch (IOException e) {
            open.remove(socket);
            socket.close();
            return null;
        }
    }

    private synchronized Role nextRole() {
        Role role = expect;
        if (role == Role.VIDEO) {
            expect = Role.SOUND;
        } else if (role == Role.SOUND) {
            expect = Role.HANDSHAKE;
        }
        return role;
    }

    private synchronized void expect(Role role) {
        expect = role;
    }

    private void serve(Socket socket, Role role) {
        open.add(socket);
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            if (role == Role.HANDSHAKE) {
                handshake(socket, in);
            } else if (role == Role.VIDEO) {
                video = new Channel("video");
                stream(in, video, true);
            } else {
                sound = new Channel("sound");
                stream(in, sound, false);
            }
        } catch (IOException e) {
            if (!closing) {
                out.println(role.name().toLowerCase() + ": " + e.getMessage());
            }
        } finally {
            open.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handshake(Socket socket, DataInputStream in) throws IOException {
        byte[] check = new byte[CHECK_LENGTH];
        in.readFully(check);
        String checkText = new String(check, StandardCharsets.US_ASCII);
        if (!checkText.startsWith(CHECK_VERSION)) {
            // Closing without an answer: the phone reads -1 and reports a refused connection.
            out.println("handshake refused, check text: " + checkText);
            return;
        }
        byte[] block = new byte[DEVICE_LENGTH];
        in.readFully(block);
        int end = 0;
        while (end < block.length && block[end] != 0) {
            end++;
        }
        deviceText = new String(block, 0, end, StandardCharsets.UTF_8);
        out.println("device: " + deviceText);

        // Set before answering: the phone opens the video connection as soon as it has the answer.
        expect(Role.VIDEO);
        socket.getOutputStream().write(answer);

        // The phone sends 0x0C once both streams are up (HandlerManager.disConnect(true)); a close
        // without it means the phone gave up, so no streams follow.
        if (in.read() == HANDSHAKE_END) {
            out.println("handshake ended with 0x0C");
        } else {
            out.println("handshake closed without 0x0C");
            expect(Role.HANDSHAKE);
        }
    }

    private void stream(DataInputStream in, Channel channel, boolean isVideo) throws IOException {
        try {
            if (isVideo) {
                in.skipNBytes(VIDEO_NAME_LENGTH);
                int width = in.readUnsignedShort();
                int height = in.readUnsignedShort();
                channel.head = width + "x" + height;
                out.println("video size: " + channel.head);
            } else {
                int mark = in.readUnsignedByte();
                if (mark != 's') {
                    throw new IOException("sound head starts with " + mark + ", not 's'");
                }
                in.readUnsignedByte();
                long sampleRate = in.readLong();
                int channels = in.readUnsignedByte();
                in.readUnsignedByte();
                channel.head = sampleRate + " Hz, " + channels + " channels";
                out.println("sound head: " + channel.head);
            }
            long printed = System.currentTimeMillis();
            while (true) {
                in.readLong(); // pts
                int length = in.readInt();
                if (length < 0) {
                    throw new IOException(channel.name + " packet length " + length);
                }
                in.skipNBytes(length);
                if (length == 0) {
                    channel.empty++;
                } else {
                    channel.packets++;
                    channel.bytes += length;
                }
                long now = System.currentTimeMillis();
                if (now - printed >= PRINT_EVERY_MS) {
                    out.println(channel);
                    printed = now;
                }
            }
        } catch (EOFException e) {
            // The phone closed the channel.
        } finally {
            channel.closed = true;
            out.println(channel);
            out.println(channel.name + " closed");
        }
    }

    private static Thread background(String name, Runnable work) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    public static void main(String[] args) throws Exception {
        MirrorReceiver receiver = new MirrorReceiver(System.out);
        if (args.length == 1 && args[0].equals("--usb")) {
            receiver.connectUsb();
        } else if (args.length == 1 || args.length == 2) {
            receiver.listen(Integer.parseInt(args[0]), args.length == 2 ? args[1] : "");
        } else {
            System.err.println("usage: MirrorReceiver PORT [CODEC_OPTIONS] | MirrorReceiver --usb");
            System.exit(2);
        }
        receiver.worker.join();
    }
}
