// Stand-in for the AWS Kinesis client's PutRecordRequest (aws-android-sdk-kinesis not served).
package com.amazonaws.services.kinesis.model;

import java.nio.ByteBuffer;

/**
 * Holds the request fields; unlike the AWS class, it has no explicit hash key or chaining
 * with-setters.
 */
public class PutRecordRequest {
    private String streamName;
    private ByteBuffer data;
    private String partitionKey;
    private String sequenceNumberForOrdering;

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public ByteBuffer getData() {
        return data;
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }

    public String getPartitionKey() {
        return partitionKey;
    }

    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    public String getSequenceNumberForOrdering() {
        return sequenceNumberForOrdering;
    }

    public void setSequenceNumberForOrdering(String sequenceNumberForOrdering) {
        this.sequenceNumberForOrdering = sequenceNumberForOrdering;
    }
}
