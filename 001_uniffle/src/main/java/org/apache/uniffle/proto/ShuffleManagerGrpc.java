/*
 * Holds the client and server plumbing for a gRPC service with one unary call,
 * reportShuffleFetchFailure, which sends an RssProtos request message and gets back a response
 * message. The method descriptor and the service descriptor are each built lazily, once, under a
 * lock on this class, then cached in volatile static fields, so every stub and the server binding
 * share the same instances. Clients build one of three stub kinds from a Channel: async with a
 * StreamObserver, blocking, or ListenableFuture. Servers subclass ShuffleManagerImplBase, whose
 * bindService sends incoming calls through MethodHandlers, by a numeric method id, to the
 * overridden handler.
 */
package org.apache.uniffle.proto;

@io.grpc.stub.annotations.GrpcGenerated
public final class ShuffleManagerGrpc {

  private ShuffleManagerGrpc() {}

  /**
   * Joined with the method name this gives the wire path
   * "rss.common.ShuffleManager/reportShuffleFetchFailure", which client and server must agree on.
   */
  public static final String SERVICE_NAME = "rss.common.ShuffleManager";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<RssProtos.ReportShuffleFetchFailureRequest,
      RssProtos.ReportShuffleFetchFailureResponse> getReportShuffleFetchFailureMethod;

  /**
   * The annotation restates the same name, message types and UNARY kind that the builder below
   * sets, so the two must be kept in step.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "reportShuffleFetchFailure",
      requestType = RssProtos.ReportShuffleFetchFailureRequest.class,
      responseType = RssProtos.ReportShuffleFetchFailureResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<RssProtos.ReportShuffleFetchFailureRequest,
      RssProtos.ReportShuffleFetchFailureResponse> getReportShuffleFetchFailureMethod() {
    // Double-checked locking: the volatile field is read once into this local so the fast path
    // costs a single volatile read and returns exactly the value it checked.
    io.grpc.MethodDescriptor<RssProtos.ReportShuffleFetchFailureRequest, RssProtos.ReportShuffleFetchFailureResponse> getReportShuffleFetchFailureMethod;
    if ((getReportShuffleFetchFailureMethod = ShuffleManagerGrpc.getReportShuffleFetchFailureMethod) == null) {
      synchronized (ShuffleManagerGrpc.class) {
        // Checked again under the lock because two threads can both see null above; only the first
        // to enter builds the descriptor and the second reuses it.
        if ((getReportShuffleFetchFailureMethod = ShuffleManagerGrpc.getReportShuffleFetchFailureMethod) == null) {
          // The marshallers use the default message instances to serialize and parse protobuf
          // bytes, and the schema supplier ties this descriptor back to the proto method of the
          // same name.
          ShuffleManagerGrpc.getReportShuffleFetchFailureMethod = getReportShuffleFetchFailureMethod =
              io.grpc.MethodDescriptor.<RssProtos.ReportShuffleFetchFailureRequest, RssProtos.ReportShuffleFetchFailureResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "reportShuffleFetchFailure"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  RssProtos.ReportShuffleFetchFailureRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  RssProtos.ReportShuffleFetchFailureResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ShuffleManagerMethodDescriptorSupplier("reportShuffleFetchFailure"))
              .build();
        }
      }
    }
    // Returns the cached descriptor, so repeated calls hand out the same object.
    return getReportShuffleFetchFailureMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ShuffleManagerStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets the generic AbstractStub.newStub create this concrete stub type
    // without reflection.
    io.grpc.stub.AbstractStub.StubFactory<ShuffleManagerStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ShuffleManagerStub>() {
        @java.lang.Override
        public ShuffleManagerStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ShuffleManagerStub(channel, callOptions);
        }
      };
    return ShuffleManagerStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static ShuffleManagerBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<ShuffleManagerBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ShuffleManagerBlockingStub>() {
        @java.lang.Override
        public ShuffleManagerBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ShuffleManagerBlockingStub(channel, callOptions);
        }
      };
    return ShuffleManagerBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ShuffleManagerFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<ShuffleManagerFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ShuffleManagerFutureStub>() {
        @java.lang.Override
        public ShuffleManagerFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ShuffleManagerFutureStub(channel, callOptions);
        }
      };
    return ShuffleManagerFutureStub.newStub(factory, channel);
  }

  /**
   * Server base class: each RPC method has a default body, and subclasses override only what they
   * serve.
   */
  public static abstract class ShuffleManagerImplBase implements io.grpc.BindableService {

    public void reportShuffleFetchFailure(RssProtos.ReportShuffleFetchFailureRequest request,
                                          io.grpc.stub.StreamObserver<RssProtos.ReportShuffleFetchFailureResponse> responseObserver) {
      // Without an override the call ends with an UNIMPLEMENTED status sent to the observer
      // instead of hanging.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getReportShuffleFetchFailureMethod(), responseObserver);
    }

    /**
     * Final so the routing cannot be changed; the method is registered with the id that
     * MethodHandlers switches on.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getReportShuffleFetchFailureMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                RssProtos.ReportShuffleFetchFailureRequest,
                RssProtos.ReportShuffleFetchFailureResponse>(
                  this, METHODID_REPORT_SHUFFLE_FETCH_FAILURE)))
          .build();
    }
  }

  public static final class ShuffleManagerStub extends io.grpc.stub.AbstractAsyncStub<ShuffleManagerStub> {
    private ShuffleManagerStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when a copy with changed CallOptions, such as a deadline, is
     * needed, so the copy keeps this concrete type.
     */
    @java.lang.Override
    protected ShuffleManagerStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ShuffleManagerStub(channel, callOptions);
    }

    public void reportShuffleFetchFailure(RssProtos.ReportShuffleFetchFailureRequest request,
                                          io.grpc.stub.StreamObserver<RssProtos.ReportShuffleFetchFailureResponse> responseObserver) {
      // Starts the call and returns at once; the response or error arrives later on
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getReportShuffleFetchFailureMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class ShuffleManagerBlockingStub extends io.grpc.stub.AbstractBlockingStub<ShuffleManagerBlockingStub> {
    private ShuffleManagerBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ShuffleManagerBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ShuffleManagerBlockingStub(channel, callOptions);
    }

    public RssProtos.ReportShuffleFetchFailureResponse reportShuffleFetchFailure(RssProtos.ReportShuffleFetchFailureRequest request) {
      // Blocks the calling thread until the single response arrives; a failed call surfaces as a
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getReportShuffleFetchFailureMethod(), getCallOptions(), request);
    }
  }

  public static final class ShuffleManagerFutureStub extends io.grpc.stub.AbstractFutureStub<ShuffleManagerFutureStub> {
    private ShuffleManagerFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ShuffleManagerFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ShuffleManagerFutureStub(channel, callOptions);
    }

    public org.apache.uniffle.com.google.common.util.concurrent.ListenableFuture<RssProtos.ReportShuffleFetchFailureResponse> reportShuffleFetchFailure(
        RssProtos.ReportShuffleFetchFailureRequest request) {
      // Returns a future that completes with the response or fails with the call's status; the
      // Guava type used here is the one under the org.apache.uniffle package.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getReportShuffleFetchFailureMethod(), getCallOptions()), request);
    }
  }

  /**
   * Id that bindService passes to MethodHandlers and that invoke switches on; each RPC method
   * needs its own value.
   */
  private static final int METHODID_REPORT_SHUFFLE_FETCH_FAILURE = 0;

  /**
   * One handler class implements all four call shapes so it can back any method kind; here only
   * the unary shape is wired up.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final ShuffleManagerImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(ShuffleManagerImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Only ids registered in bindService reach here, so the default branch signals an internal
      // mismatch, not bad client input.
      switch (methodId) {
        case METHODID_REPORT_SHUFFLE_FETCH_FAILURE:
          serviceImpl.reportShuffleFetchFailure((RssProtos.ReportShuffleFetchFailureRequest) request,
              (io.grpc.stub.StreamObserver<RssProtos.ReportShuffleFetchFailureResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming methods exist, so this overload has no cases and any call to it throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Shared base so the file and method suppliers both resolve descriptors from the same RssProtos
   * file descriptor.
   */
  private static abstract class ShuffleManagerBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ShuffleManagerBaseDescriptorSupplier() {}

    @java.lang.Override
    public org.apache.uniffle.com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return RssProtos.getDescriptor();
    }

    @java.lang.Override
    public org.apache.uniffle.com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up the service by its short proto name within the file, not by the fully qualified
      // SERVICE_NAME.
      return getFileDescriptor().findServiceByName("ShuffleManager");
    }
  }

  private static final class ShuffleManagerFileDescriptorSupplier
      extends ShuffleManagerBaseDescriptorSupplier {
    ShuffleManagerFileDescriptorSupplier() {}
  }

  private static final class ShuffleManagerMethodDescriptorSupplier
      extends ShuffleManagerBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    ShuffleManagerMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public org.apache.uniffle.com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method inside the service by the name given at construction, such as
      // "reportShuffleFetchFailure".
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Lazily built, then shared; volatile so a fully built descriptor is visible to threads that
   * skip the lock.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Same double-checked pattern as the method descriptor: one volatile read on the fast path,
    // with a re-check under the lock.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ShuffleManagerGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // getReportShuffleFetchFailureMethod may take the same class lock while it is held here;
          // Java monitors are re-entrant, so this nesting cannot deadlock.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ShuffleManagerFileDescriptorSupplier())
              .addMethod(getReportShuffleFetchFailureMethod())
              .build();
        }
      }
    }
    return result;
  }
}
