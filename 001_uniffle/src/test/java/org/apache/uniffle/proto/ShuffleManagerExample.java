/*
 * Runs an in-process gRPC ShuffleManager on a loopback port and drives it with a blocking client.
 * RecordingShuffleManager keeps each reported partition id in a 64-bit bitmap and answers whether
 * the id is new. start, channelTo and stop wire the server and client together and tear them down,
 * and the tests reuse them. start must come before channelTo, and stop needs both the channel and
 * the server.
 */
package org.apache.uniffle.proto;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import io.grpc.BindableService;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import org.apache.uniffle.org.roaringbitmap.longlong.LongBitmapDataProvider;
import org.apache.uniffle.org.roaringbitmap.longlong.LongIterator;
import org.apache.uniffle.org.roaringbitmap.longlong.Roaring64NavigableMap;

/**
 * Starts a ShuffleManager server on 127.0.0.1, reports one fetch failure per partition given on
 * the command line through the blocking stub, prints each answer and the recorded partitions.
 *
 * <p>Arguments: appId shuffleId partitionId...
 */
public final class ShuffleManagerExample {

  /** Records each reported partition and answers from the request. */
  static final class RecordingShuffleManager extends ShuffleManagerGrpc.ShuffleManagerImplBase {
    /**
     * Shared by concurrent calls, so each access inside a call synchronizes on this bitmap.
     */
    final LongBitmapDataProvider partitions = new Roaring64NavigableMap();

    @Override
    public void reportShuffleFetchFailure(RssProtos.ReportShuffleFetchFailureRequest request,
                                          StreamObserver<RssProtos.ReportShuffleFetchFailureResponse> responseObserver) {
      boolean firstReport;
      // Checking and adding under one lock keeps two concurrent reports of the same partition from
      // both seeing it as new.
      synchronized (partitions) {
        firstReport = !partitions.contains(request.getPartitionId());
        partitions.addLong(request.getPartitionId());
      }
      // accepted is true only on the first report of a partition; msg echoes the request, e.g. app
      // app-7, shuffle 3, partition 5 and exception lost block give "app app-7 shuffle 3 partition
      // 5: lost block".
      responseObserver.onNext(RssProtos.ReportShuffleFetchFailureResponse.newBuilder()
          .setAccepted(firstReport)
          .setMsg("app " + request.getAppId() + " shuffle " + request.getShuffleId()
              + " partition " + request.getPartitionId() + ": " + request.getException())
          .build());
      responseObserver.onCompleted();
    }
  }

  static Server start(BindableService service) throws IOException {
    // Port 0 lets the system pick a free port; channelTo reads it back through getPort.
    return NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
        .addService(service).build().start();
  }

  static ManagedChannel channelTo(Server server) {
    // Plaintext, because the server is built without TLS.
    return ManagedChannelBuilder.forAddress("127.0.0.1", server.getPort()).usePlaintext().build();
  }

  static void stop(ManagedChannel channel, Server server) throws InterruptedException {
    // The channel goes first, then the server; each wait is capped at five seconds and its result
    // is ignored.
    channel.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
  }

  public static void main(String[] args) throws Exception {
    RecordingShuffleManager manager = new RecordingShuffleManager();
    Server server = start(manager);
    ManagedChannel channel = channelTo(server);
    try {
      ShuffleManagerGrpc.ShuffleManagerBlockingStub stub = ShuffleManagerGrpc.newBlockingStub(channel);
      // args[0] and args[1] are read only inside the loop, so with fewer than three arguments no
      // call is made; a non-numeric id makes parseInt throw and ends the run.
      for (int i = 2; i < args.length; i++) {
        RssProtos.ReportShuffleFetchFailureResponse response = stub.reportShuffleFetchFailure(
            RssProtos.ReportShuffleFetchFailureRequest.newBuilder()
                .setAppId(args[0])
                .setShuffleId(Integer.parseInt(args[1]))
                .setPartitionId(Integer.parseInt(args[i]))
                .setException("fetch failed")
                .build());
        // For args app 1 4 4 2 this prints accepted=true, then false for the repeated 4, then
        // true.
        System.out.println("accepted=" + response.getAccepted() + " msg=" + response.getMsg());
      }
      StringBuilder recorded = new StringBuilder("recorded partitions:");
      // Every blocking call has returned by now, and the iterator gives ascending order, so the
      // example above prints "recorded partitions: 2 4".
      for (LongIterator it = manager.partitions.getLongIterator(); it.hasNext(); ) {
        recorded.append(' ').append(it.next());
      }
      System.out.println(recorded);
    } finally {
      // Runs even when parsing throws, so the channel and server are shut down.
      stop(channel, server);
    }
  }
}
