package com.quadefen.raidclass;

/**
 * Represent the hardware information of the network system. Used to get detail
 * statistics information about the network hardware.
 *
 */
public class NetworkStatistics
{

    /**
     * The speed of a data transmission.
     */
    long transmissionSpeed = 0;

    /**
     * The total received packets from the network.
     */
    long totalPacketsReceived;

    /**
     * The total transmitted packets to the network.
     */
    long totalPacketsTransmitted;

    /**
     * The packets collided.
     */
    long totalPacketsCollided;

    /**
     * The total receive errors.
     */
    long totalReceiveErrors;

    /**
     * The total transmit errors.
     */
    long totalTransmitErrors;

    /**
     * The total receive miss packets.
     */
    long totalReceiveMissPackets;

    /**
     * Class constructor.
     */
    public NetworkStatistics()
    {
        this.totalPacketsReceived = 0;
        this.totalPacketsTransmitted = 0;
        this.totalPacketsCollided = 0;
        this.totalReceiveErrors = 0;
        this.totalTransmitErrors = 0;
        this.totalReceiveMissPackets = 0;
    }

    /**
     * Returns the total collided packets.
     *
     * @return The number of collided packets.
     */
    public long getTotalPacketsCollided()
    {
        return this.totalPacketsCollided;
    }

    /**
     * Returns the total received packets from the network.
     *
     * @return The number of received packets.
     */
    public long getTotalPacketsReceived()
    {
        return this.totalPacketsReceived;
    }

    /**
     * Returns the total transmitted packets to the network.
     *
     * @return The number of transmitted packets.
     */
    public long getTotalPacketsTransmitted()
    {
        return this.totalPacketsTransmitted;
    }

    /**
     * Returns the total receive errors.
     *
     * @return The number of receive errors.
     */
    public long getTotalReceiveErrors()
    {
        return this.totalReceiveErrors;
    }

    /**
     * Returns the total receive miss packets.
     *
     * @return The number of receive miss packets.
     */
    public long getTotalReceiveMissPackets()
    {
        return this.totalReceiveMissPackets;
    }

    /**
     * Returns the total transmit errors.
     *
     * @return The number of transmit errors.
     */
    public long getTotalTransmitErrors()
    {
        return this.totalTransmitErrors;
    }

    /**
     * Returns the transmission speed.
     *
     * @return The measured transmission speed.
     */
    public long getTransmissionSpeed()
    {
        return this.transmissionSpeed;
    }

    /**
     * Set all the network statistics for the object. Each value is taken as unsigned 32 bit.
     *
     * @param transmissionSpeed
     *            The measured transmission speed.
     * @param totalPacketsReceived
     *            The total received packets from the network.
     * @param totalPacketsTransmitted
     *            The total transmitted packets to the network.
     * @param totalPacketsCollided
     *            The total collided packets.
     * @param totalReceiveErrors
     *            The total receive errors.
     * @param totalTransmitErrors
     *            The total transmit errors.
     * @param totalReceiveMissPackets
     *            The total receive miss packets.
     *
     */
    void setAll(
            int transmissionSpeed,
            int totalPacketsReceived,
            int totalPacketsTransmitted,
            int totalPacketsCollided,
            int totalReceiveErrors,
            int totalTransmitErrors,
            int totalReceiveMissPackets)
    {
        this.transmissionSpeed = transmissionSpeed & 0xFFFFFFFFL;
        this.totalPacketsReceived = totalPacketsReceived & 0xFFFFFFFFL;
        this.totalPacketsTransmitted = totalPacketsTransmitted & 0xFFFFFFFFL;
        this.totalPacketsCollided = totalPacketsCollided & 0xFFFFFFFFL;
        this.totalReceiveErrors = totalReceiveErrors & 0xFFFFFFFFL;
        this.totalTransmitErrors = totalTransmitErrors & 0xFFFFFFFFL;
        this.totalReceiveMissPackets = totalReceiveMissPackets & 0xFFFFFFFFL;
    }

}
