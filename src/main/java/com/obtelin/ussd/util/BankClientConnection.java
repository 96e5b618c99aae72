/*
 * Opens TCP connections to a host that is read once from ServerConfig when the object is built,
 * sends a request string and reads back everything until the peer closes. Callers first get a
 * socket from openSocket and then pass it to writeToAndReadFromSocket, which also closes it. Both
 * steps print their failures instead of throwing them.
 */
package com.obtelin.ussd.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class BankClientConnection {

    private String serverName = "";
    /**
     * Placed in front of the caller's port string, so a port of "05" becomes "3005".
     */
    private final String PRE_PORT = "30";

    public BankClientConnection() {
        try {
            // If loading or lookup fails, serverName keeps its initial value and the error is only
            // printed.
            ServerConfig.LoadConfigParam();
            serverName = ServerConfig.CPAYHostIP();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected Socket openSocket(String port) {

        Socket socket = null;
        port = PRE_PORT + port;

        try {
            InetAddress inteAddress = InetAddress.getByName(serverName);
            SocketAddress socketAddress = new InetSocketAddress(inteAddress, Integer.parseInt(port));
            socket = new Socket();
            // This 120000 ms limit applies only to the connect, not to later reads.
            int timeoutInMs = 2 * 60 * 1000;//2 minutes
            socket.connect(socketAddress, timeoutInMs);
        } catch (Exception ste) {
            System.err.println("Timed out waiting for the socket..." + socket);
            ste.printStackTrace();
        }

        // Null if the port does not parse, since parsing runs before the Socket is created; an
        // unconnected socket if the connect itself fails.
        return socket;
    }

    protected String writeToAndReadFromSocket(Socket socket, String writeTo) throws Exception {
        String response = "";
        try {
            OutputStream os = socket.getOutputStream();

            // The request is encoded, and the reply decoded, with the platform default charset.
            os.write(writeTo.getBytes() );
            os.flush();

            byte buffer[] = new byte[8192];
            int i;
            InputStream in = socket.getInputStream();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            try {
                // the bank's response, read until the bank closes the connection
                while ((i = in.read(buffer)) > -1) {
                    System.out.println("Reading response from bank...." + i);
                    out.write(buffer, 0, i);
                }

                byte[] data = out.toByteArray();
                response = new String(data);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                out.close();
                // Closing a socket's input stream also closes the socket, so each socket serves
                // one exchange only.
                in.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
