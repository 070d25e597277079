// Stand-in for the AWS Kinesis client's PutRecordResult (aws-android-sdk-kinesis not served).
package com.amazonaws.services.kinesis.model;

public class PutRecordResult {
    private final String shardId;
    private final String sequenceNumber;

    public PutRecordResult(String shardId, String sequenceNumber) {
        this.shardId = shardId;
        this.sequenceNumber = sequenceNumber;
    }

    public String getShardId() {
        return shardId;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }
}
