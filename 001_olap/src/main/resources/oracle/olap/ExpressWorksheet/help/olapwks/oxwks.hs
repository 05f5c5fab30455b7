# help set of the worksheet (see oracle.help.library.Book for the form)
title=Oracle OLAP Worksheet Help
home=index.html
topic.logindb=logindb.html
topic.commandlogdb=commandlogdb.html
topic.menus=menus.html
topic.commands=commands.html
topic.editor=editor.html
