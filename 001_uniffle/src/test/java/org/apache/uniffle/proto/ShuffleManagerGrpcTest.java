/*
 * Checks the generated ShuffleManager gRPC bindings against RecordingShuffleManager over a real
 * loopback server. Each test gets a fresh manager, server and channel from the example's helpers.
 * It then calls reportShuffleFetchFailure through the blocking, future or async stub and compares
 * the echoed message. Two further tests check the answer of a service that overrides nothing and
 * the names carried by the service and method descriptors.
 */
package org.apache.uniffle.proto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import io.grpc.ManagedChannel;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServiceDescriptor;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.stub.StreamObserver;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import org.apache.uniffle.proto.RssProtos.ReportShuffleFetchFailureRequest;
import org.apache.uniffle.proto.RssProtos.ReportShuffleFetchFailureResponse;

class ShuffleManagerGrpcTest {

  /**
   * Rebuilt before each test, so partitions recorded by one test never reach another.
   */
  private ShuffleManagerExample.RecordingShuffleManager manager;
  private Server server;
  private ManagedChannel channel;

  @BeforeEach
  void startServer() throws Exception {
    manager = new ShuffleManagerExample.RecordingShuffleManager();
    server = ShuffleManagerExample.start(manager);
    channel = ShuffleManagerExample.channelTo(server);
  }

  @AfterEach
  void stopServer() throws Exception {
    ShuffleManagerExample.stop(channel, server);
  }

  /**
   * The fixed app, shuffle and exception make the expected msg depend only on partitionId.
   */
  private static ReportShuffleFetchFailureRequest request(int partitionId) {
    return ReportShuffleFetchFailureRequest.newBuilder()
        .setAppId("app-7").setShuffleId(3).setPartitionId(partitionId).setException("lost block").build();
  }

  @Test
  void blockingStubGetsTheServersAnswer() {
    ShuffleManagerGrpc.ShuffleManagerBlockingStub stub = ShuffleManagerGrpc.newBlockingStub(channel);
    ReportShuffleFetchFailureResponse first = stub.reportShuffleFetchFailure(request(5));
    assertTrue(first.getAccepted());
    assertEquals("app app-7 shuffle 3 partition 5: lost block", first.getMsg());
    // The int 5 widens to long for contains.
    assertTrue(manager.partitions.contains(5));
    // A second report of partition 5 finds it already recorded, so it is not accepted.
    assertFalse(stub.reportShuffleFetchFailure(request(5)).getAccepted());
  }

  @Test
  void futureStubCompletesWithTheServersAnswer() throws Exception {
    // The timeout keeps a hung call from blocking the test forever.
    ReportShuffleFetchFailureResponse response = ShuffleManagerGrpc.newFutureStub(channel)
        .reportShuffleFetchFailure(request(9)).get(10, TimeUnit.SECONDS);
    assertEquals("app app-7 shuffle 3 partition 9: lost block", response.getMsg());
  }

  @Test
  void asyncStubDeliversTheServersAnswerToTheObserver() throws Exception {
    // Bridges the observer callbacks, which run on a gRPC thread, to the test thread.
    CompletableFuture<ReportShuffleFetchFailureResponse> result = new CompletableFuture<>();
    ShuffleManagerGrpc.newStub(channel).reportShuffleFetchFailure(request(11),
        new StreamObserver<ReportShuffleFetchFailureResponse>() {
          @Override public void onNext(ReportShuffleFetchFailureResponse value) { result.complete(value); }
          @Override public void onError(Throwable t) { result.completeExceptionally(t); }
          // Nothing to do here: onNext has already completed the future.
          @Override public void onCompleted() { }
        });
    assertEquals("app app-7 shuffle 3 partition 11: lost block", result.get(10, TimeUnit.SECONDS).getMsg());
  }

  @Test
  void serviceThatDoesNotOverrideTheMethodAnswersUnimplemented() throws Exception {
    // An anonymous subclass that overrides nothing, so the base implementation answers; the test
    // expects UNIMPLEMENTED.
    Server bare = ShuffleManagerExample.start(new ShuffleManagerGrpc.ShuffleManagerImplBase() { });
    ManagedChannel bareChannel = ShuffleManagerExample.channelTo(bare);
    try {
      StatusRuntimeException e = assertThrows(StatusRuntimeException.class,
          () -> ShuffleManagerGrpc.newBlockingStub(bareChannel).reportShuffleFetchFailure(request(1)));
      assertEquals(Status.Code.UNIMPLEMENTED, e.getStatus().getCode());
    } finally {
      // This extra server is stopped here; the one from startServer is still stopped in
      // stopServer.
      ShuffleManagerExample.stop(bareChannel, bare);
    }
  }

  @Test
  void serviceDescriptorResolvesToTheSchema() {
    ServiceDescriptor service = ShuffleManagerGrpc.getServiceDescriptor();
    // The service defines exactly one method.
    assertEquals(1, service.getMethods().size());
    MethodDescriptor<?, ?> method = service.getMethods().iterator().next();
    // gRPC full names join service and method with a slash, while the protobuf descriptor below
    // uses a dot.
    assertEquals("rss.common.ShuffleManager/reportShuffleFetchFailure", method.getFullMethodName());
    // The schema descriptors are the protobuf suppliers, which reach the protobuf service and
    // method descriptors.
    assertEquals("rss.common.ShuffleManager",
        ((ProtoServiceDescriptorSupplier) service.getSchemaDescriptor()).getServiceDescriptor().getFullName());
    assertEquals("rss.common.ShuffleManager.reportShuffleFetchFailure",
        ((ProtoMethodDescriptorSupplier) method.getSchemaDescriptor()).getMethodDescriptor().getFullName());
  }
}
