// Stand-in for the AWS Kinesis client (aws-android-sdk-kinesis not served; the credentials and
// Region come from the served aws-android-sdk-core). Instead of the Kinesis service, putRecord
// appends each record to a local stream file that a run can read back: one line per record,
// "sequenceNumber<TAB>partitionKey<TAB>base64(data)", in <dir>/<region>/<stream>.records, where
// <dir> is the system property "womanbig.kinesis.dir" (default: java.io.tmpdir/kinesis).
// Sequence numbers count up from 1 in each stream file.
package com.amazonaws.services.kinesis;

import android.util.Base64;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.kinesis.model.PutRecordRequest;
import com.amazonaws.services.kinesis.model.PutRecordResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AmazonKinesisClient {
    private static final Object LOCK = new Object();

    private final AWSCredentials credentials;
    private String regionName = "us-east-1";

    public AmazonKinesisClient(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    public void setRegion(Region region) {
        this.regionName = region.getName();
    }

    public PutRecordResult putRecord(PutRecordRequest request) {
        if (request.getStreamName() == null || request.getPartitionKey() == null || request.getData() == null) {
            throw new IllegalArgumentException("StreamName, PartitionKey and Data are required");
        }
        ByteBuffer data = request.getData().duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        File dir = new File(System.getProperty("womanbig.kinesis.dir",
                new File(System.getProperty("java.io.tmpdir"), "kinesis").getPath()), regionName);
        File file = new File(dir, request.getStreamName() + ".records");
        synchronized (LOCK) {
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                long sequence = file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).size() + 1 : 1;
                String line = sequence + "\t" + request.getPartitionKey() + "\t"
                        + Base64.encodeToString(bytes, Base64.NO_WRAP) + "\n";
                try (OutputStream out = new FileOutputStream(file, true)) {
                    out.write(line.getBytes(StandardCharsets.UTF_8));
                }
                return new PutRecordResult("shardId-000000000000", String.valueOf(sequence));
            } catch (IOException e) {
                throw new RuntimeException("Kinesis stand-in could not store the record", e);
            }
        }
    }
}
