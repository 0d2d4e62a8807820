package event;

/**
 * An event posted on RxBus: type 1 the current member changed (data the member or null), 2 the
 * date range changed (data a SelectDateBean), 4 the Me tab should reload.
 */
public class BusEvent
{
    public int    type;
    public Object data;

    public BusEvent(int type, Object data)
    {
        this.type = type;
        this.data = data;
    }
}
