/*
 * Builds a set of view elements from an XML pull-parser stream, then starts, stops and forwards
 * touches to them as one unit. parseUntilEnd walks the parser events and hands each start tag to a
 * handler chosen by tag name. Each element handler creates an element and lets it parse itself. If
 * that parse succeeds, the element is attached to the current parent group, or to the host's
 * container when there is none, and is recorded in a flat list. A Trigger tag is kept apart and
 * fired by show, while show and resetElements use the list to start or finish every element and
 * set the running flag.
 */
package app.sdk.engine.layout;

import com.zk.adengine.lk_view.ElementContainer;
import com.zk.adengine.lk_view.FrameElement;
import com.zk.adengine.lk_view.ImageElement;
import com.zk.adengine.lk_view.ImageNumberElement;
import com.zk.adengine.lk_view.TextElement;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import app.sdk.engine.group.LayoutElement;
import app.sdk.engine.core.LayoutHost;
import app.sdk.engine.core.element.TagHandler;
import app.sdk.engine.core.element.ViewElement;
import app.sdk.engine.trigger.EvalResult;

public class LayoutParser
{
    public LayoutHost host;

    public ArrayList<ViewElement> elements;

    /**
     * When not null, newly parsed elements are attached to this group instead of the container, so
     * setParentGroup must be called before parsing for nesting to happen.
     */
    public LayoutElement parentGroup;

    /**
     * Copied once from the host in the constructor; top-level elements are added here.
     */
    public ElementContainer container;

    /**
     * Holds only the most recent Trigger tag; a later Trigger that fails to parse sets this to
     * null and discards any earlier one.
     */
    public EvalResult trigger;

    /**
     * Keyed by exact tag name; parseUntilEnd skips start tags with no entry here.
     */
    public HashMap<String, TagHandler<XmlPullParser, Void>> handlers;

    /**
     * Set to true by show and false by resetElements; nothing else changes it.
     */
    public boolean running;

    public LayoutParser(LayoutHost host)
    {
        this.host = host;
        this.container = host.container;
        this.elements = new ArrayList<>();

        // The handlers must be registered before parseUntilEnd runs, because an empty map would
        // make it skip every tag.
        registerHandlers();
    }

    private void registerHandlers()
    {
        handlers = new HashMap<>();

        handlers.put("Image", new TagHandler<XmlPullParser, Void>()
        {
            @Override
            public Void apply(XmlPullParser parser)
            {
                readImage(parser);
                return null;
            }
        });

        handlers.put("Frame", new TagHandler<XmlPullParser, Void>()
        {
            @Override
            public Void apply(XmlPullParser parser)
            {
                readFrame(parser);
                return null;
            }
        });

        handlers.put("Text", new TagHandler<XmlPullParser, Void>()
        {
            @Override
            public Void apply(XmlPullParser parser)
            {
                readText(parser);
                return null;
            }
        });

        handlers.put("ImageNumber", new TagHandler<XmlPullParser, Void>()
        {
            @Override
            public Void apply(XmlPullParser parser)
            {
                readImageNumber(parser);
                return null;
            }
        });

        handlers.put("Group", new TagHandler<XmlPullParser, Void>()
        {
            @Override
            public Void apply(XmlPullParser parser)
            {
                readGroup(parser);
                return null;
            }
        });

        handlers.put("Trigger", new TagHandler<XmlPullParser, Void>()
        {
            @Override
            public Void apply(XmlPullParser parser)
            {
                readTrigger(parser);
                return null;
            }
        });
    }

    private void readImage(XmlPullParser parser)
    {
        ImageElement image = new ImageElement(host);
        // If the element's own parse returns false, the element is dropped: it is neither attached
        // nor listed.
        if (image.parseImage(parser, "Image"))
        {
            if (parentGroup != null)
            {
                image.setParentGroup(parentGroup);
            }
            else
            {
                container.addElement(image);
            }

            // Grouped children go into this list as well, so show, resetElements and onTouch reach
            // them directly.
            elements.add(image);
        }
    }

    private void readImageNumber(XmlPullParser parser)
    {
        ImageNumberElement element = new ImageNumberElement(host);
        if (element.parseContent(parser, "ImageNumber"))
        {
            if (parentGroup != null)
            {
                element.setParentGroup(parentGroup);
            }
            else
            {
                container.addElement(element);
            }

            elements.add(element);
        }
    }

    private void readText(XmlPullParser parser)
    {
        TextElement element = new TextElement(host);
        if (element.parseContent(parser, "Text"))
        {
            if (parentGroup != null)
            {
                element.setParentGroup(parentGroup);
            }
            else
            {
                container.addElement(element);
            }

            elements.add(element);
        }
    }

    private void readFrame(XmlPullParser parser)
    {
        FrameElement element = new FrameElement(host);
        if (element.parseFrame(parser, "Frame"))
        {
            if (parentGroup != null)
            {
                element.setParentGroup(parentGroup);
            }
            else
            {
                container.addElement(element);
            }

            elements.add(element);
        }
    }

    private void readGroup(XmlPullParser parser)
    {
        LayoutElement element = new LayoutElement(host);
        if (element.parseGroup(parser, "Group"))
        {
            if (parentGroup != null)
            {
                // Groups join a parent through attachToParent, while leaf elements use
                // setParentGroup.
                element.attachToParent(parentGroup);
            }
            else
            {
                container.addElement(element);
            }

            elements.add(element);
        }
    }

    private void readTrigger(XmlPullParser parser)
    {
        trigger = new EvalResult(host);
        if (!trigger.parseTrigger(parser, "Trigger"))
        {
            trigger = null;
        }
    }

    public void resetElements(boolean instantOut)
    {
        // instantOut picks finishImmediately or finish; in both cases the element is then set
        // inactive and invisible.
        for (ViewElement element : elements)
        {
            if (instantOut)
                element.finishImmediately();
            else
                element.finish();

            element.setActive(0f);
            element.setVisibility(0f);
        }

        running = false;
    }

    public void show()
    {
        for (ViewElement element : elements)
        {
            // Active and visibility are set to 1 before start is called on each element.
            element.setActive(1f);
            element.setVisibility(1f);
            element.start();
        }

        // The trigger fires only after every listed element has been started.
        if (trigger != null)
        {
            trigger.fire();
        }

        running = true;
    }

    public void setParentGroup(LayoutElement parentGroup)
    {
        this.parentGroup = parentGroup;
    }

    // Hands each start tag to its registered handler until the end tag named targetTag is reached.
    public boolean parseUntilEnd(XmlPullParser parser, String targetTag)
    {
        try
        {
            int event;
            do
            {
                // The parser advances before the event is read, so the tag it currently sits on,
                // such as the opening targetTag, is not itself dispatched.
                event = parser.next();
                switch (event)
                {
                    case XmlPullParser.START_TAG:
                    {
                        String name = parser.getName();
                        TagHandler<XmlPullParser, Void> handler = handlers.get(name);
                        if (handler != null)
                            handler.apply(parser);
                        break;
                    }
                    case XmlPullParser.END_TAG:
                    {
                        // The first end tag with this name returns true at any depth; end tags
                        // with other names are passed over.
                        if (parser.getName().equals(targetTag))
                            return true;
                        break;
                    }
                }
            }
            while (event != XmlPullParser.END_DOCUMENT);
        }
        catch (Throwable tr)
        {
            // Any throwable is printed and the method returns false, but elements added before the
            // failure stay in the list and the container.
            tr.printStackTrace();
        }

        // Also reached when the document ends without the target end tag.
        return false;
    }

    public boolean isRunning()
    {
        return running;
    }

    /**
     * Coordinates go to every listed element in parse order, even when running is false.
     */
    public void onTouch(float x, float y)
    {
        for (ViewElement element : elements)
        {
            element.onTouch(x, y);
        }
    }
}
