/*
 * Wraps a result together with its status and an optional message; the static factories set the
 * status, and equals and hashCode compare status, message and data null-safely.
 */
package com.valdavel.womanbig.model;

public class Resource<T> {
    public final Status status;

    public final T data;

    public final String message;

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    /**
     * Only error sets a message; every other factory leaves it null.
     */
    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }
    public static <T> Resource<T> success_popin(T data) {
        return new Resource<>(Status.SUCCESS_POPIN, data, null);
    }

    public static <T> Resource<T> error(String msg, T data) {
        return new Resource<>(Status.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    /**
     * The no-network case maps to the NOINTENT status.
     */
    public static <T> Resource<T> nonet(T data) {
        return new Resource<>(Status.NOINTENT, data, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        if (status != resource.status) return false;
        // Two null messages count as equal, but a null and a non-null message do not.
        if (message != null ? !message.equals(resource.message) : resource.message != null)
            return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        // status is dereferenced directly, so a Resource built with a null status throws here;
        // message and data count as 0 when null.
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
